package imagetool;

/**
 * ImagePanelの発生するエラーの定義
 */
public enum ImagePanelError {
	/**
	 * 事象なし
	 */
	Normal,
	/**
	 * 画像ファイル異常
	 */
	InvaildImage,
	/**
	 * サムネイルの生成できない
	 */
	ThumbGenerationError
}
