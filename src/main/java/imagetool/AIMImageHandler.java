/*
 * Loads an image from a file path or takes a ready BufferedImage, can scale it into a thumbnail
 * that keeps its aspect ratio, and paints that thumbnail centred on a plain background. The
 * constructors fill img and status, and only the two-argument ones build the thumbnail, in the
 * constructor itself. Because generateThumbnail is called from nowhere else, changing the
 * thumbnail size after construction does not change the thumb already drawn. popupPreview, which a
 * click can trigger once enablePopPreview is called, opens a draggable frame holding a
 * PreviewPanel scaled to fit 70% of the screen; the frame closes when it loses focus.
 */
package imagetool;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 画像のオープン・表示・縮小画を生成・縮小画プレビューを実装する
 * 
 */
public class AIMImageHandler extends JPanel {

	private static final long serialVersionUID = 1L;
	private BufferedImage img = null;
	private BufferedImage thumb = null;
	/**
	 * Starts as Normal; becomes InvaildImage when the file cannot be read or no reader recognises
	 * it, and ThumbGenerationError when the wait for the image is interrupted.
	 */
	private ImagePanelError status = ImagePanelError.Normal;
	/**
	 * The box the thumbnail is fitted into; generateThumbnail overwrites this same object with the
	 * fitted size, so afterwards getThumbnailSize reports the real thumb size, and a Dimension
	 * passed to the setter is stored, not copied here.
	 */
	private Dimension thumbnailSize = new Dimension(267, 200);
	/**
	 * Read by paintComponent on every paint; the setter does not repaint, so a new colour shows on
	 * the next repaint.
	 */
	Color backColour = Color.white;

	public void setBackColour(Color backColour) {
		this.backColour = backColour;
	}

	public BufferedImage getImg() {
		return img;
	}
	public BufferedImage getThumb(){
		return thumb;
	}

	public Dimension getThumbnailSize() {
		return thumbnailSize;
	}

	public void setThumbnailSize(Dimension thumbnailSize) {
		this.thumbnailSize = thumbnailSize;
	}
	
	public void setThumbnailSize(int width,int height) {
		this.thumbnailSize = new Dimension(width,height);
	}

	public ImagePanelError getStatus() {
		return status;
	}

	public AIMImageHandler(String path,boolean generateThumbnail) {
		try {
			img = ImageIO.read(new File(path));
			// A file that no image reader knows reads as null.
			if(img == null){
				status = ImagePanelError.InvaildImage;
			}else if(generateThumbnail){
				generateThumbnail();
			}
		} catch (IOException e) {
			status = ImagePanelError.InvaildImage;
		}
	}
	
	/**
	 * status is not touched here, so it stays Normal unless the thumbnail wait is interrupted.
	 */
	public AIMImageHandler(BufferedImage source,boolean generateThumbnail){
		this.img = source;
		if(generateThumbnail){
			generateThumbnail();
		}
	}

	/**
	 * Same as the path constructor given false: thumb stays null and the panel paints only its
	 * background.
	 */
	public AIMImageHandler(String path) {
		try {
			img = ImageIO.read(new File(path));
			if(img == null){
				status = ImagePanelError.InvaildImage;
			}
		} catch (IOException e) {
			status = ImagePanelError.InvaildImage;
		}
	}

	/**
	 * Kept so disableTouchPop can remove the same listener; each enablePopPreview call adds a new
	 * listener and overwrites this field, so only the latest one can be removed.
	 */
	MouseListener touchpop = null;

	public void enablePopPreview() {
		touchpop = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				popupPreview();
			}
		};
		this.addMouseListener(touchpop);
	}

	public void disableTouchPop() {
		if (touchpop != null) {
			this.removeMouseListener(touchpop);
			touchpop = null;
		}
	}

	private void generateThumbnail() {
		final Image image = img;

		// A throwaway Container serves as the component MediaTracker needs; waitForID(0) blocks
		// until image 0 is loaded or has failed.
		MediaTracker mTracker = new MediaTracker(new Container());
		mTracker.addImage(image, 0);
		try {
			// On interrupt the status is set and no thumb is created, so paintComponent then draws
			// only the background.
			mTracker.waitForID(0);
		} catch (InterruptedException e) {
			e.printStackTrace();
			status = ImagePanelError.ThumbGenerationError;
			return;
		}

		// 画像の縦横比を保持したサムネイルサイズを計算
		double thumbRatio = (double) thumbnailSize.width / thumbnailSize.height;
		int imageWidth = image.getWidth(null);
		int imageHeight = image.getHeight(null);
		double imageRatio = (double) imageWidth / imageHeight;
		// With the default 267x200 box (ratio 1.335), an 800x600 image (1.333) takes the else
		// branch: width = (int)(200 * 1.333) = 266, giving 266x200; a 400x100 image (ratio 4) gets
		// height = (int)(267 / 4) = 66, giving 267x66.
		if (thumbRatio < imageRatio) {
			thumbnailSize.height = (int) (thumbnailSize.width / imageRatio);
		} else {
			thumbnailSize.width = (int) (thumbnailSize.height * imageRatio);
		}
		
        // サイズが画像の大きさを超えないようにする
		if (thumbnailSize.width > imageWidth) {
			thumbnailSize.width = imageWidth;
		}
		if (thumbnailSize.height > imageHeight) {
			thumbnailSize.height = imageHeight;
		}

		// Lets a layout size the panel to exactly the thumbnail.
		this.setPreferredSize(thumbnailSize);

		// サムネイルを表示場所に描画する
		thumb = new BufferedImage(thumbnailSize.width, thumbnailSize.height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = thumb.createGraphics();

		// 高品質志向で縮小画を生成
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);

		g2d.drawImage(image, 0, 0, thumbnailSize.width, thumbnailSize.height,
				null);
		g2d.dispose();
	}

	/**
	 * 画像を縦横比を保ったまま267x200に収まるよう縮小した画像を生成する
	 */
	public static BufferedImage displaySize(Image image) {
		// Same fit-and-clamp steps as generateThumbnail but with a fixed 267x200 box and no
		// instance state; for example a 1000x1000 image has ratio 1 below 1.335, so width becomes
		// 200 and the result is 200x200.
		Dimension thumbnailSize = new Dimension(267, 200);

		MediaTracker mTracker = new MediaTracker(new Container());
		mTracker.addImage(image, 0);
		try {
			// Here an interrupt is only printed, and scaling goes on with whatever sizes the image
			// then reports.
			mTracker.waitForID(0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// 画像のアスペクト比を保持したサムネイルサイズを計算
		double thumbRatio = (double) thumbnailSize.width / thumbnailSize.height;
		int imageWidth = image.getWidth(null);
		int imageHeight = image.getHeight(null);
		double imageRatio = (double) imageWidth / imageHeight;
		if (thumbRatio < imageRatio) {
			thumbnailSize.height = (int) (thumbnailSize.width / imageRatio);
		} else {
			thumbnailSize.width = (int) (thumbnailSize.height * imageRatio);
		}

		// サイズが画像の大きさを超えないようにする
		if (thumbnailSize.width > imageWidth) {
			thumbnailSize.width = imageWidth;
		}
		if (thumbnailSize.height > imageHeight) {
			thumbnailSize.height = imageHeight;
		}

		// サムネイルを表示場所に描画する
		BufferedImage ret = new BufferedImage(thumbnailSize.width,
				thumbnailSize.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = ret.createGraphics();

		// 高品質志向
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);

		g2d.drawImage(image, 0, 0, thumbnailSize.width, thumbnailSize.height, null);
		g2d.dispose();
		return ret;
	}

	/**
	 * 背景色でクリアしたのち、縮小画を中央に描画する
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// A panel with no thumbnail (built without generating one, or from no valid image) shows
		// only its background.
		g.setColor(backColour);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		if (thumb == null) {
			return;
		}

		// 中央寄せにするため描画位置を決める
		int x = (this.getWidth() - thumb.getWidth()) / 2;
		// Half the free space on each side: a 300x250 panel with a 266x200 thumb gives x = 17 and
		// y = 25; a panel smaller than the thumb gives negative offsets, cropping it equally on
		// both sides.
		int y = (this.getHeight() - thumb.getHeight()) / 2;

		g.drawImage(thumb, x, y, thumb.getWidth(), thumb.getHeight(), null);
	}

	/**
	 * Where the press fell inside the popup, as a fraction of its width and height; the drag
	 * handler uses these to keep that point under the cursor.
	 */
	private double prevX;
	private double prevY;
	/**
	 * The drag and press listeners read this field when their events arrive, not a value captured
	 * at creation.
	 */
	private JFrame pop;

	/**
	 * プレビューのポップアップを表示する
	 */
	public void popupPreview() {

		pop = new JFrame();
		pop.setTitle("Preview");

		// フォーカスが外れたら閉じるようにする
		pop.addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				Window w = e.getWindow();
				w.setVisible(false);
				w.dispose();
			}
		});

		// 移動イベント処理
		pop.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// The expression reduces to (pressX - frameX) / width: a 400-wide frame at x = 100
				// pressed at screen x = 200 gives 0.25.
				prevX = 1 - (pop.getWidth() - (e.getXOnScreen() - pop.getX()))
						/ (pop.getWidth() * 1.0);
				prevY = 1 - (pop.getHeight() - (e.getYOnScreen() - pop.getY()))
						/ (pop.getHeight() * 1.0);
			}
		});
		pop.addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				// Continuing that case, dragging to screen x = 500 places the frame at 500 -
				// (int)(400 * 0.25) = 400, so the grab point stays under the cursor.
				int x = e.getXOnScreen() - (int) (pop.getWidth() * prevX);
				int y = e.getYOnScreen() - (int) (pop.getHeight() * prevY);
				pop.setLocation(x, y);
			}
		});

		// プレビューパネルを画面中央に表示する
		PreviewPanel pp = new PreviewPanel();
		pop.add(pp);
		// pack sizes the frame to the preview panel's preferred size; the centring below reads
		// that size, so it must come first.
		pop.pack();
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension d = kit.getScreenSize();

		int x = (d.width - pop.getSize().width) / 2;
		int y = (d.height - pop.getSize().height) / 2;
		pop.setLocation(x, y);
		pop.setResizable(false);

		pop.setVisible(true);
	}

	/**
	 * Each call builds a new panel with its own scaled copy of img, which must not be null.
	 */
	public JPanel getPreviewPanel() {
		return new PreviewPanel();
	}

	/**
	 * プレビュー用パネル
	 * 
	 */
	private class PreviewPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		private BufferedImage prev = null; // プレビュー画像

		public PreviewPanel() {

			// The box is 70% of the screen: on 1920x1080 that is 1344x756 (ratio 1.78), so a
			// 4000x3000 image (1.33) becomes (int)(756 * 1.333) = 1008 by 756.
			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension d = kit.getScreenSize();
			d = new Dimension((int) (d.width * 0.7), (int) (d.height * 0.7));

			// 画面サイズの0.7倍に収まるよう、縦横比を保ったプレビューサイズを計算
			double thumbRatio = (double) d.width / d.height;
			int imageWidth = img.getWidth(null);
			int imageHeight = img.getHeight(null);
			double imageRatio = (double) imageWidth / imageHeight;
			if (thumbRatio < imageRatio) {
				d.height = (int) (d.width / imageRatio);
			} else {
				d.width = (int) (d.height * imageRatio);
			}
			// Only when the fitted size exceeds the image on both sides is the image shown at its
			// own size, so an 800x600 image fitted to 1008x756 is drawn at 800x600.
			if (d.width > img.getWidth() && d.height > img.getHeight()) {
				d = new Dimension(img.getWidth(), img.getHeight());
			}

			this.setPreferredSize(d);

			// プレビュー画像を生成
			prev = new BufferedImage(d.width, d.height,
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = prev.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2d.drawImage(img, 0, 0, d.width, d.height, null);
			g2d.dispose();

		}

		@Override
		protected void paintComponent(Graphics g) {
			// No background is filled; the panel's preferred size equals prev, so the image covers
			// it when laid out at that size.
			g.drawImage(prev, 0, 0, prev.getWidth(), prev.getHeight(), null);
		}
	}

}
