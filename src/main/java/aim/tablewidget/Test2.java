/*
 * Opens a 510 by 356 frame with a TableWidget that has no data handler, so no table content
 * appears.
 */
package aim.tablewidget;

import javax.swing.JFrame;

public class Test2 {
	public static void main(String[] args) {

		TableWidget table = new TableWidget();

		JFrame f = new JFrame("Visual Constraint Test");
		f.setSize(510, 356);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().add(table);
		f.setVisible(true);
	}

}
