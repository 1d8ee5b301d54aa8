/*
 * Defines the "Auckland Interface Model" schema in the PDStore database named by DB_NAME and then
 * generates Java data-access classes for it. The store and one transaction are opened in the field
 * initializers. createModel adds every type and relation inside that transaction. createDALClasses
 * commits the transaction and runs the generator on the committed model, so main has to call
 * createModel first. The schema has two parts: widgets grouped in an AvmSpec, and a layout part of
 * areas, tabs, variables and linear constraints grouped in an AlmSpec.
 */
package avm;

import pdstore.GUID;
import pdstore.PDStore;
import pdstore.dal.PDGen;
import pdstore.dal.PDSimpleWorkingCopy;
import pdstore.dal.PDWorkingCopy;

public class CreateAVMModel {

    /**
     * InsertAVMSpecToPDStore opens its store with this name, so both programs work on the same
     * database.
     */
    public static final String DB_NAME = "AVM";
    public static final String AVM = "_AVM";
    public static final String ALM = "_ALM";

    /**
     * Field initializers run in declaration order, so the store exists before begin is called. The
     * transaction stays open until createDALClasses commits it.
     */
    private PDStore store = new PDStore(DB_NAME);
    private GUID transaction = store.begin();


    private void createModel () {
        
        // Ids are fixed strings rather than freshly made GUIDs, so every run gives the types and
        // roles the same ids.
        GUID modelId = new GUID ("de1e74febadfde11b4cda3e86ab516b9");
        GUID avmSpecTypeId = new GUID ("df1e74febadfde11b4cda3e86ab516b9");
        GUID widgetTypeId = new GUID ("e01e74febadfde11b4cda3e86ab516b9");
        GUID textboxTypeId = new GUID ("e71e74febadfde11b4cda3e86ab516b9");
        GUID buttonTypeId = new GUID ("ea1e74febadfde11b4cda3e86ab516b9");
        GUID widgetRoleId = new GUID ("e21e74febadfde11b4cda3e86ab516b9");
        GUID transcludedRoleId = new GUID ("e41e74febadfde11b4cda3e86ab516b9");
        GUID valueRoleId = new GUID ("e61e74febadfde11b4cda3e86ab516b9");
        GUID objectRoleId = new GUID ("e91e74febadfde11b4cda3e86ab516b9");
        GUID backgroundRoleId = new GUID ("ef4574febadfde11b4cda3e86ab516b9");
        GUID foregroundRoleId = new GUID ("f14574febadfde11b4cda3e86ab516b9");
        GUID fontRoleId = new GUID ("a424a7d1fd9e11df88d27c6d628d2cd8");
        GUID editableRoleId = new GUID ("a424a7d3fd9e11df88d27c6d628d2cd8");

        // The model must exist before any createType call names modelId as its owner.
        store.createModel (transaction, modelId, "Auckland Interface Model");
        store.createType (transaction, modelId, avmSpecTypeId, "AvmSpec");
        store.createType (transaction, modelId, widgetTypeId, "Widget");

        // Colours and fonts are modelled as plain strings; the spec loader fills background with
        // text such as "#000099".
        store.createRelation (transaction, widgetTypeId, null, "value", valueRoleId, PDStore.STRING_TYPEID);
        store.createRelation (transaction, widgetTypeId, null, "background", backgroundRoleId, PDStore.STRING_TYPEID);
        store.createRelation (transaction, widgetTypeId, null, "foreground", foregroundRoleId, PDStore.STRING_TYPEID);
        store.createRelation (transaction, widgetTypeId, null, "font", fontRoleId, PDStore.STRING_TYPEID);
        store.createType (transaction, modelId, textboxTypeId, "TextBox");
        // The boolean editable role is declared on TextBox only, not on Widget.
        store.createRelation (transaction, textboxTypeId, null, "editable", editableRoleId, PDStore.BOOLEAN_TYPEID);

        store.createType (transaction, modelId, buttonTypeId, "Button");

        store.createRelation (transaction, avmSpecTypeId, null, "widget", widgetRoleId, widgetTypeId);
        // This is the only relation here given a second role name; it links a widget to another
        // widget it transcludes, and the spec loader uses it for its transclusion chains.
        store.createRelation (transaction, widgetTypeId, "transcluding", "transcluded", transcludedRoleId, widgetTypeId);
        //PDStore.OBJECT_TYPEID is a generic type for any P&D object, used as the range of the content role
        store.createRelation (transaction, widgetTypeId, null, "content", objectRoleId, PDStore.OBJECT_TYPEID);


        // ALM model
        GUID areaTypeId = new GUID ("e4c2adf0326e11e081857c6d628d2cd8");
        // Ids for the layout half of the model follow; they are created in the same model and
        // transaction.
        GUID xTabTypeId = new GUID ("e4c2adf1326e11e081857c6d628d2cd8");
        GUID yTabTypeId = new GUID ("e4c2adf2326e11e081857c6d628d2cd8");
        GUID variableTypeId = new GUID ("e4c2adf3326e11e081857c6d628d2cd8");
        GUID almSpecTypeId = new GUID ("e4c2adf4326e11e081857c6d628d2cd8");
        GUID constraintTypeId = new GUID ("e4c2adf5326e11e081857c6d628d2cd8");
        GUID summandTypeId = new GUID ("e4c2adf6326e11e081857c6d628d2cd8");

        GUID tabVariableRoleID2 = new GUID ("b109de8034d411e09ef57c6d628d2cd8");

        GUID variableXTabRoleID = new GUID ("e4c2adf8326e11e081857c6d628d2cd8");
        GUID variableYTabRoleID = new GUID ("e4c2adf9326e11e081857c6d628d2cd8");
        GUID visibleRoleId = new GUID ("00e9cc1034d711e09c267c6d628d2cd8");
        GUID leftTabRoleId = new GUID ("e4c2adfa326e11e081857c6d628d2cd8");
        GUID rightTabRoleId = new GUID ("e4c2adfb326e11e081857c6d628d2cd8");
        GUID topTabRoleId = new GUID ("e4c2adfc326e11e081857c6d628d2cd8");
        GUID bottomTabRoleId = new GUID ("e4c2adfd326e11e081857c6d628d2cd8");
        GUID widgetRoleId2 = new GUID ("e4c2adfe326e11e081857c6d628d2cd8");
        GUID areaRoleId = new GUID ("e4c2adff326e11e081857c6d628d2cd8");
        GUID constraintRoleId = new GUID ("e4c2ae00326e11e081857c6d628d2cd8");
        GUID coefficientRoleId = new GUID ("e4c2ae01326e11e081857c6d628d2cd8");
        GUID variableRoleID2 = new GUID ("e4c2ae02326e11e081857c6d628d2cd8");

        GUID leftsideRoleID = new GUID ("e4c2ae03326e11e081857c6d628d2cd8");
        GUID rightsideRoleID = new GUID ("e4c2ae04326e11e081857c6d628d2cd8");
        GUID operationRoleID = new GUID ("a5289f8033f211e08a9a7c6d628d2cd8");

        store.createType (transaction, modelId, almSpecTypeId, "AlmSpec");
        store.createType (transaction, modelId, xTabTypeId, "XTab");
        store.createType (transaction, modelId, yTabTypeId, "YTab");
        store.createType (transaction, modelId, variableTypeId, "Variable");


        //a single tab role with a generic range, shared by x and y tabs
         store.createRelation (transaction, variableTypeId, null, "tab", tabVariableRoleID2, PDStore.OBJECT_TYPEID);
        store.createRelation (transaction, xTabTypeId, null, "variable", variableXTabRoleID, variableTypeId);
        store.createRelation (transaction, yTabTypeId, null, "variable", variableYTabRoleID, variableTypeId);

        store.createType (transaction, modelId, areaTypeId, "Area");
        store.createType (transaction, modelId, constraintTypeId, "Constraint");

        // An area is bounded by four tabs: left and right are XTabs, top and bottom are YTabs.
        store.createRelation (transaction, areaTypeId, null, "visible", visibleRoleId, PDStore.BOOLEAN_TYPEID);

        store.createRelation (transaction, areaTypeId, null, "leftTab", leftTabRoleId, xTabTypeId);
        store.createRelation (transaction, areaTypeId, null, "rightTab", rightTabRoleId, xTabTypeId);
        store.createRelation (transaction, areaTypeId, null, "topTab", topTabRoleId, yTabTypeId);
        store.createRelation (transaction, areaTypeId, null, "bottomTab", bottomTabRoleId, yTabTypeId);

        // This second widget role, distinct from the AvmSpec one, ties a layout area to a widget.
        store.createRelation (transaction, areaTypeId, null, "widget", widgetRoleId2, widgetTypeId);

        store.createType (transaction, modelId, summandTypeId, "Summand");
        // A Summand pairs a double coefficient with a Variable. A Constraint takes summands on its
        // left side, a double on its right side, and an operation string between them.
        store.createRelation (transaction, summandTypeId, null, "coefficient", coefficientRoleId, PDStore.DOUBLE_PRECISION_TYPEID);

        store.createRelation (transaction, summandTypeId, null, "variable", variableRoleID2, variableTypeId);
        store.createRelation (transaction, constraintTypeId, null, "leftside", leftsideRoleID, summandTypeId);
        store.createRelation (transaction, constraintTypeId, null, "rightside", rightsideRoleID, PDStore.DOUBLE_PRECISION_TYPEID);
        store.createRelation (transaction, constraintTypeId, null, "operation", operationRoleID, PDStore.STRING_TYPEID);
        // AlmSpec is the root that groups areas and constraints, as AvmSpec does for widgets.
        store.createRelation (transaction, almSpecTypeId, null, "area", areaRoleId, areaTypeId);
        store.createRelation (transaction, almSpecTypeId, null, "constraint", constraintRoleId, constraintTypeId);

    }

    private void createDALClasses() {
        // The working copy is made before the commit, and the generator reads the model through
        // it.
        PDWorkingCopy pdWorkingCopy = new PDSimpleWorkingCopy (store);
        // Ends the transaction opened at construction; the generator runs only after this point.
        store.commit (transaction);
        // Writes sources under the compiled source root "src/main/java" in package avm.dal, the
        // package that the adapter and the spec loader import.
        PDGen.generateModel ("Auckland Interface Model", "src/main/java", pdWorkingCopy, "avm.dal");
    }

    public static void main(String[] args) {
        // The order matters: createModel only stages changes, and createDALClasses commits them
        // and generates the classes.
        CreateAVMModel m = new CreateAVMModel ();
        m.createModel ();
        m.createDALClasses ();
    }
}
