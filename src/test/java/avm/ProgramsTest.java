/*
 * Runs the main method of each of the two programs in a child JVM whose working folder is a new
 * temporary folder, so every file the programs write with a relative path ends up there. One test
 * checks the store and the generated classes; the other checks that each run adds eight more
 * widgets.
 */
package avm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the two programs as a new user would, each in a JVM of its own in an empty folder.
 */
public class ProgramsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Runs the program's main in the folder and returns what it printed.
	 */
	private String run(Class<?> program) throws Exception {
		// Class path entries are made absolute because the child JVM runs in another folder, where
		// relative entries would point elsewhere.
		StringBuilder classPath = new StringBuilder();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			classPath.append(new File(entry).getAbsolutePath()).append(File.pathSeparator);
		}
		// Starts the java of the running JDK. Error output is merged into the output, so the
		// message of a failed exit-code check shows it.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				classPath.toString(), program.getName()).directory(folder.getRoot()).redirectErrorStream(true).start();
		// Everything is read before waitFor, so a child that writes a lot cannot block on a full
		// pipe.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	@Test
	public void createAVMModelWritesTheStoreAndOneClassPerType() throws Exception {
		run(CreateAVMModel.class);
		assertTrue(new File(folder.getRoot(), "AVM.pds").isFile());
		File dal = new File(folder.getRoot(), "src/main/java/avm/dal");
		String[] classes = dal.list();
		Arrays.sort(classes);
		assertArrayEquals(new String[] { "PDAlmSpec.java", "PDArea.java", "PDAvmSpec.java", "PDButton.java",
				"PDConstraint.java", "PDSummand.java", "PDTextBox.java", "PDVariable.java", "PDWidget.java",
				"PDXTab.java", "PDYTab.java" }, classes);
		// these committed classes are the generator's output as it is
		for (String added : new String[] { "PDConstraint", "PDSummand", "PDTextBox", "PDVariable", "PDXTab" }) {
			// This path is relative to the test's own working folder, so it reads the committed
			// sources rather than the generated copies.
			assertEquals(added, Files.readString(new File("src/main/java/avm/dal", added + ".java").toPath()),
					Files.readString(new File(dal, added + ".java").toPath()));
		}
	}

	@Test
	public void insertAVMSpecAddsEightWidgetsToTheSpecOnEachRun() throws Exception {
		// A limit of -1 keeps trailing empty parts, so the number of parts minus one is the number
		// of times the marker occurs. The second run finds 16 because the store in the same folder
		// keeps the first run's widgets.
		assertEquals(8, run(InsertAVMSpecToPDStore.class).split("widget name: ", -1).length - 1);
		assertEquals(16, run(InsertAVMSpecToPDStore.class).split("widget name: ", -1).length - 1);
	}
}
