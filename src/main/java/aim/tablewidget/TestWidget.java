/*
 * Builds a demonstration window for the table widget from hard-coded sample data. The main method
 * loads sample images from disk, places them in a DefaultTableModel next to strings, Integers and
 * Booleans, and hands that model to a DefaultTableModelHandler, which is in turn passed to a
 * TableWidget. A listener on the widget prints the index of each selected row to standard output.
 * The widget is then placed in a JFrame that ends the program when closed. Each step depends on
 * the one before: the images must be loaded before the model is built, because the model stores
 * whatever references the image variables hold at that moment, including null.
 */
package aim.tablewidget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;

/**
 * Has no fields and keeps no state between calls; all of the set-up happens inside the static main
 * method.
 */
public class TestWidget {

  /**
   * Does nothing. The demonstration runs entirely from the static main method, which never creates
   * an instance.
   */
  public TestWidget() {
  }

  /**
   * Ignores its arguments and runs five steps in a fixed order: load the images, build the table
   * model, wrap it in a handler and widget, attach a selection listener, and show the frame. It
   * returns once the frame is visible. The JVM keeps running afterwards because the Swing frame
   * remains open.
   */
  public static void main(String[] args) {

    // load sample images
    BufferedImage img_red = null,
        img_dark_red = null,
        img_dark_pink = null,
        img_dark_blue = null,
        img_purple = null;

    // All five reads share one try block. If any read throws, the reads after it are skipped. The
    // variables for those skipped images stay null, while images read earlier in the block keep
    // their loaded values. For example, if the cherry file cannot be read, strawberry is already
    // loaded, but cherry, raspberry, blueberry and plum all remain null.
    try {
      // The path is relative, so File resolves it against the JVM's working directory. The demo
      // only finds the images when it is launched from the directory that contains the examples
      // folder. ImageIO.read throws IOException if the file cannot be read. It returns null
      // without throwing if the file exists but no installed reader recognises its format.
      img_red = ImageIO.read(new File("examples/aim/tablewidget/strawberry.jpg"));
      // The image held in img_dark_red is the one placed in the first column of many sample rows.
      // If it is null, those cells hold null instead of an image.
      img_dark_red = ImageIO.read(new File("examples/aim/tablewidget/cherry.jpg"));
      // Read in the same way as the two images above. A failure here stops the reads of the
      // blueberry and plum files that follow.
      img_dark_pink = ImageIO.read(new File("examples/aim/tablewidget/raspberry.jpg"));
      // Reached only if the three reads above it succeeded. Any of them throwing skips this line
      // and leaves img_dark_blue null.
      img_dark_blue = ImageIO.read(new File("examples/aim/tablewidget/blueberry.jpg"));
      // The last read in the block, so it runs only if the four files before it were read without
      // an exception.
      img_purple = ImageIO.read(new File("examples/aim/tablewidget/plum.jpg"));
    } catch (IOException e) {
      // Only a short message is printed; the exception and its stack trace are discarded.
      // Execution then goes on to build the table, so any image that was not loaded appears in the
      // model as a null cell value rather than stopping the program.
      System.out.println("can not load  an image");
    }

    /**
     * create default table model
     */
    DefaultTableModel contactTable = new DefaultTableModel(

        new Object[][]
        {
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me8",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there????"
            },
            {
                "This is the text to go into the table to demonstrate our word wrapping. Hopefully the "
                + "text will wrap to produce a rectangle which has the golden ratio, 1:1.6. \n "
                + "When there is a new line in the text that should also show up in the table.",
                new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there???"
            },
            {
              "Eline1",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there??"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me1",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky1",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky1",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline1",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline2",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me2",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky2",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky2",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline2",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline3",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there??"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me9",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky3",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky3",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline3",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline4",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there???"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky4",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky4",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline4",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline5",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there????"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky5",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky5",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline5",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline6",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me10",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky6",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline7",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky7",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline8",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky8",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline9",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me11",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky9",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me12",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me13",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                img_dark_red,	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "me",	new Integer(19), img_red,	"M", true, "adsfasdfasf", "How are you?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Becky",	new Integer(21), "becs@example.com","F", false, "adsfasdfasf", "What?",
                "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
            {
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?",
              "Eline",	new Integer(14),"turtledove@example.com","F", false, "adsfasdfasf", "How are there?"
            },
        },
        new Object[]{ "Name 0", "Age 1", "E-Mail 2", "Gender 3", "Boolean 4",  "blank 5","Questions 6",
        	"Name 7", "Age 8", "E-Mail 9", "Gender 10", "Boolean 11",  "blank 12","Questions 13",
        	"Name 14", "Age 15", "E-Mail 16", "Gender 17", "Boolean 18", "blank 19", "Questions 20"
        	});

    // The model built above has 21 columns, named with their index from "Name 0" to "Questions
    // 20". Every row repeats one seven-value pattern three times: name, age, e-mail, gender,
    // boolean, blank, question. Some columns deliberately mix types. Column 0 holds
    // BufferedImages, short names and one long paragraph containing an embedded newline. Column 2
    // holds either an image or an e-mail string. The Integer and boolean literals are stored as
    // Integer and Boolean objects. DefaultTableModel resizes each row to the column count, so a
    // row with more than 21 values loses the extras, and a row with fewer gets null cells. The
    // handler receives the model itself as its only constructor argument.
    DefaultTableModelHandler handler = new DefaultTableModelHandler(contactTable);

    // The widget is given the handler rather than the raw DefaultTableModel. It therefore reaches
    // the sample data only through whatever the handler exposes.
    TableWidget widget = new TableWidget(handler);

    // Registered before the frame is shown, so selection events from the first user interaction
    // already reach this listener. The anonymous class gives a body to all three callbacks it
    // declares; only row selection produces any output.
    widget.addAIMTableEventListener(
        new AIMTableEventListener() {
          // The source argument is not used, and nothing validates the index. The value printed is
          // exactly the integer the widget passes in.
          public void rowSelected(Object source, int index) {
            // Writes one line to standard output per callback, for example "Row Selected: 3" when
            // the widget reports index 3.
            System.out.println("Row Selected: " + index);
          }
          // Column selections are accepted but ignored, so clicking a column header or cell
          // produces no output here.
          public void colSelected(int index) {}
          // Deselection is accepted and ignored. As a result, the console shows only row
          // selections and never when a selection is cleared.
          public void deselectRows(Object source) {}
        });

    // Declared final so the reference cannot be reassigned after the frame is created and
    // configured.
    final JFrame frame = new JFrame("Visual Constraint Test");
    // Sets the initial window size to 510 by 356 pixels. The frame is never packed, so this size
    // is used as given rather than being computed from the widget's preferred size.
    frame.setSize(510,356);
    // With EXIT_ON_CLOSE, closing the window calls System.exit. The whole JVM ends there, not just
    // this frame.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // At this point the content pane still has its default BorderLayout, so the widget is recorded
    // under the centre constraint.
    frame.getContentPane().add(widget);
    // Switching to BoxLayout after the add still works, because BoxLayout reads the container's
    // children when it lays them out instead of keeping its own record of them. The same content
    // pane object must be passed to the BoxLayout constructor and used as the target of setLayout.
    // If a different container were given, BoxLayout would throw an error when asked to lay out
    // the pane. PAGE_AXIS stacks children vertically; here the widget is the only child.
    frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.PAGE_AXIS));
    // Called after the widget is added and the layout is set, so the first layout pass already
    // includes the widget inside the BoxLayout pane.
    frame.setVisible(true);
  }
}
