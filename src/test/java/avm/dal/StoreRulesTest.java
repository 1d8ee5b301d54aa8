package avm.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pdstore.PDInstance;
import pdstore.PDStore;
import pdstore.dal.PDSimpleWorkingCopy;
import pdstore.dal.PDWorkingCopy;

/**
 * The rules of the store replacement, through the data-access classes, on a store in a temporary
 * folder.
 */
public class StoreRulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String storeName;
	private PDStore store;
	private PDWorkingCopy workingCopy;

	@Before
	public void openStore() {
		storeName = new File(folder.getRoot(), "Test").getPath();
		store = new PDStore(storeName);
		workingCopy = new PDSimpleWorkingCopy(store);
	}

	private PDWidget newWidget() {
		return (PDWidget) workingCopy.newInstance(PDWidget.typeId);
	}

	@Test
	public void aTranscludedWidgetSeesItsTranscludingOneThroughTheOtherRole() {
		store.createRelation(store.begin(), PDWidget.typeId, "transcluding", "transcluded", PDWidget.roleTranscludedId,
				PDWidget.typeId);
		PDWidget wide = newWidget();
		PDWidget user = newWidget();
		user.setTranscluded(wide);
		// a new working copy has no data objects yet: they come from the store
		PDWidget userRead = PDWidget.load(new PDSimpleWorkingCopy(store), user.getId());
		PDWidget wideRead = userRead.getTranscluded();
		assertEquals(wide.getId(), wideRead.getId());
		assertEquals(Collections.singleton(userRead), wideRead.getTranscludings());
	}

	@Test
	public void aContentInstanceComesBackAsItsOwnDataClass() {
		store.createRelation(store.begin(), PDWidget.typeId, null, "content", PDWidget.roleContentId, PDStore.OBJECT_TYPEID);
		PDWidget widget = newWidget();
		PDTextBox textBox = (PDTextBox) workingCopy.newInstance(PDTextBox.typeId);
		workingCopy.addLink(textBox.getId(), PDStore.HAS_TYPE_ROLEID, PDTextBox.typeId);
		widget.setContent(textBox);
		PDInstance content = PDWidget.load(new PDSimpleWorkingCopy(store), widget.getId()).getContent();
		assertEquals(PDTextBox.class, content.getClass());
		assertEquals(textBox.getId(), content.getId());
	}

	@Test
	public void theStoreReopensFromItsFileAfterCommit() {
		PDWidget widget = newWidget();
		widget.setValue("kept");
		workingCopy.commit();
		PDWorkingCopy reopened = new PDSimpleWorkingCopy(new PDStore(storeName));
		assertEquals("kept", PDWidget.load(reopened, widget.getId()).getValue());
	}

	@Test
	public void nothingIsWrittenWithoutCommit() {
		newWidget().setValue("lost");
		assertFalse(new File(storeName + ".pds").exists());
	}

	@Test
	public void anInstanceIsFoundByItsName() {
		PDWidget widget = newWidget();
		widget.setName("My AVM Spec");
		assertEquals(widget.getId(), workingCopy.getId("My AVM Spec"));
		widget.setName("renamed");
		assertNull(workingCopy.getId("My AVM Spec"));
	}
}
