/*
 * Fills the AVM store with a demo spec of widgets, for use after CreateAVMModel has built the
 * schema and generated the avm.dal classes. It finds the spec named "My AVM Spec" or creates one.
 * It then adds new widgets, each given its own TextBox or Button as content, and some transclude
 * other widgets. It prints each widget of the spec and commits the working copy. Any exception is
 * printed, and because the commit sits at the end of the try block, nothing is committed in that
 * case.
 */
package avm;

import avm.dal.PDAvmSpec;
import avm.dal.PDButton;
import avm.dal.PDTextBox;
import avm.dal.PDWidget;

import pdstore.GUID;
import pdstore.PDStore;
import pdstore.dal.PDSimpleWorkingCopy;
import pdstore.dal.PDWorkingCopy;

public class InsertAVMSpecToPDStore {

    public static void main (String[] args) {
        try {

        PDStore store = new PDStore (CreateAVMModel.DB_NAME);
        PDWorkingCopy pdWorkingCopy = new PDSimpleWorkingCopy (store);
        PDAvmSpec myAvmSpec = null;
        // Looks the spec up by its name and gets null when none exists yet.
        GUID avmSpecId =
            pdWorkingCopy.getId ("My AVM Spec");
        if (avmSpecId != null) {
            myAvmSpec =
                (PDAvmSpec) pdWorkingCopy.load (PDAvmSpec.typeId,
                                                pdWorkingCopy.getId ("My AVM Spec"));
        }

        // When the spec is found, this run's widgets are added to it, so repeated runs grow one
        // spec.
        if (myAvmSpec == null) {
            myAvmSpec =
                (PDAvmSpec) pdWorkingCopy.newInstance (PDAvmSpec.typeId);
            myAvmSpec.setName ("My AVM Spec");
        }

            {
                PDWidget wideScopeWidget = null;
                wideScopeWidget =
                    (PDWidget) pdWorkingCopy.newInstance (PDWidget.typeId);
                // Wide is the widget that user1, user2 and user5 transclude.
                wideScopeWidget.setValue ("This value is shared in a wider scope.");
                wideScopeWidget.setBackground ("#000099");
                wideScopeWidget.setForeground ("#00ff99");
                wideScopeWidget.setName ("wide");


                myAvmSpec.addWidget (wideScopeWidget);

                PDTextBox wideScopeTextBox = (PDTextBox) pdWorkingCopy.newInstance (PDTextBox.typeId);
                // Each content object gets an explicit has-type link right after it is created;
                // every content object below repeats this pattern.
                pdWorkingCopy.addLink (wideScopeTextBox.getId(), PDStore.HAS_TYPE_ROLEID, PDTextBox.typeId);

                wideScopeWidget.addContent (wideScopeTextBox);


                PDWidget user1Widget = null;
                user1Widget =
                    (PDWidget) pdWorkingCopy.newInstance (PDWidget.typeId);
                // User1 sets nothing but its name, so any value or colour it shows has to come
                // through the transcluded wide widget.
                user1Widget.setName ("user1 widget");
                user1Widget.setTranscluded (wideScopeWidget);

                myAvmSpec.addWidget (user1Widget);


                PDTextBox aTextBox = (PDTextBox) pdWorkingCopy.newInstance (PDTextBox.typeId);
                pdWorkingCopy.addLink (aTextBox.getId(), PDStore.HAS_TYPE_ROLEID, PDTextBox.typeId);

                user1Widget.setContent (aTextBox);


                //another
                PDWidget user2Widget = (PDWidget) pdWorkingCopy.newInstance (PDWidget.typeId);
                // User2 sets only a background, on top of what it transcludes from wide.
                user2Widget.setBackground ("#ff0056");
                user2Widget.setName ("user2 widget");
                user2Widget.setTranscluded (wideScopeWidget);
                myAvmSpec.addWidget (user2Widget);

                PDTextBox aTextBox2 = (PDTextBox) pdWorkingCopy.newInstance (PDTextBox.typeId);
                pdWorkingCopy.addLink (aTextBox2.getId(), PDStore.HAS_TYPE_ROLEID, PDTextBox.typeId);

                user2Widget.setContent (aTextBox2);


                //and another
                PDWidget user3Widget = (PDWidget) pdWorkingCopy.newInstance (PDWidget.typeId);
                // User3 transcludes nothing, so only its own name and background are set.
                user3Widget.setName ("user3 widget");
                user3Widget.setBackground ("#00ddee");
                myAvmSpec.addWidget (user3Widget);


                PDTextBox aTextBox3 = (PDTextBox) pdWorkingCopy.newInstance (PDTextBox.typeId);
                pdWorkingCopy.addLink (aTextBox3.getId(), PDStore.HAS_TYPE_ROLEID, PDTextBox.typeId);

                user3Widget.setContent (aTextBox3);


                //and now some widest-scope values
                PDWidget widestWidget = (PDWidget) pdWorkingCopy.newInstance (PDWidget.typeId);
                // Widest carries a value and both colours, and No Value Widget transcludes it.
                widestWidget.setValue ("the most common default value");
                widestWidget.setName ("widest");
                widestWidget.setBackground ("#000066");
                widestWidget.setForeground ("#ff0000");
                myAvmSpec.addWidget (widestWidget);

                PDTextBox aTextBox4 = (PDTextBox) pdWorkingCopy.newInstance (PDTextBox.typeId);
                pdWorkingCopy.addLink (aTextBox4.getId(), PDStore.HAS_TYPE_ROLEID, PDTextBox.typeId);

                widestWidget.setContent (aTextBox4);


                //and now a variant of a single, no-property widget
                PDWidget noValueWidget = (PDWidget) pdWorkingCopy.newInstance (PDWidget.typeId);
                // This widget is never passed to addWidget. User4 reaches it by transcluding it,
                // which makes the chain user4 to No Value Widget to widest.
                noValueWidget.setName ("No Value Widget");
                noValueWidget.setTranscluded (widestWidget);


                PDTextBox aTextBox5 = (PDTextBox) pdWorkingCopy.newInstance (PDTextBox.typeId);
                pdWorkingCopy.addLink (aTextBox5.getId(), PDStore.HAS_TYPE_ROLEID, PDTextBox.typeId);

                noValueWidget.setContent (aTextBox5);


                //add one more
                PDWidget user4Widget = (PDWidget) pdWorkingCopy.newInstance (PDWidget.typeId);
                user4Widget.setBackground ("#DD80DD");
                user4Widget.setName ("user4 widget");
                user4Widget.setTranscluded (noValueWidget);
                myAvmSpec.addWidget (user4Widget);


                PDTextBox aTextBox6 = (PDTextBox) pdWorkingCopy.newInstance (PDTextBox.typeId);
                pdWorkingCopy.addLink (aTextBox6.getId(), PDStore.HAS_TYPE_ROLEID, PDTextBox.typeId);

                user4Widget.setContent (aTextBox6);


                //another one
                PDWidget user5Widget = (PDWidget) pdWorkingCopy.newInstance (PDWidget.typeId);
                // User5 sets its own value and background while still transcluding wide.
                user5Widget.setValue ("user5's user-specific value.");
                user5Widget.setName ("user5 widget");
                user5Widget.setBackground ("#ffde20");
                user5Widget.setTranscluded (wideScopeWidget);
                myAvmSpec.addWidget (user5Widget);



                PDTextBox aTextBox7 = (PDTextBox) pdWorkingCopy.newInstance (PDTextBox.typeId);
                pdWorkingCopy.addLink (aTextBox7.getId(), PDStore.HAS_TYPE_ROLEID, PDTextBox.typeId);

                user5Widget.setContent (aTextBox7);



                //add a button
                PDWidget avmButtonWidget1 = (PDWidget) pdWorkingCopy.newInstance (PDWidget.typeId);
                // The only Button content in the spec; ButtonAdapter is registered under the same
                // PDButton.typeId used below.
                avmButtonWidget1.setValue ("a button declared in the avm spec");
                avmButtonWidget1.setName ("avm button 1");
                avmButtonWidget1.setBackground ("#ddb360");
                myAvmSpec.addWidget (avmButtonWidget1);


                PDButton button1 = (PDButton) pdWorkingCopy.newInstance (PDButton.typeId);
                pdWorkingCopy.addLink (button1.getId(), PDStore.HAS_TYPE_ROLEID, PDButton.typeId);

                avmButtonWidget1.setContent (button1);

            }


            // When the spec was loaded rather than created, this also prints widgets added by
            // earlier runs.
            for (PDWidget aWidget:myAvmSpec.getWidgets()) {
                System.out.println ("widget name: " + aWidget.getName());
                System.out.println ("widget value string: " + aWidget.getValue());
                System.out.println ("widget id: " + aWidget.getId());
                System.out.println ("widget type id: " + aWidget.getTypeId());
            }

        // Nothing is written until this commit, and an exception anywhere above skips it.
        pdWorkingCopy.commit ();



        } catch (Exception e) {
            System.out.println (e.toString());
        }
    }
}
