/*
 * Adapts a Swing JButton to the widget adapter contract so the engine can create buttons and read
 * or write four of their properties. Those properties are background, foreground, font and value,
 * where value is the button text. The static block registers one shared instance under the button
 * type id in the engine's maps, and a reverse mapping from JButton.class back to that id. Each
 * property operation exists twice, once keyed by property name and once by role GUID, and both
 * families give the same results. Defaults are white, black, a 12-point plain Arial font and the
 * empty string.
 */
package avm;

import avm.dal.PDButton;
import avm.dal.PDWidget;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComponent;

import pdstore.GUID;

public class ButtonAdapter implements WidgetAdapter {

    /**
     * Used both as the registration key in the static block and as the result of getTypeId, so
     * both refer to the same id.
     */
    private static final GUID typeId = PDButton.typeId;
    private static final GUID contentRoleId = PDWidget.roleContentId;

    static {
        // Runs once, when the class is initialized, so ButtonAdapter must be loaded before the
        // engine looks up an adapter for the button type.
        AVMEngine.getAdapterForWidgetType().put (typeId, new ButtonAdapter());
        // Lets the engine go from a live component class back to its widget type id.
        AVMEngine.getWidgetTypeForComponentType().put (JButton.class, typeId);
    }

    public JComponent New() {
        return new JButton();
    }

    /**
     * Builds a new array on each call, so a caller can change it without affecting later calls;
     * the order matches getAllPropertyRoleIds.
     */
    public String[] getAllPropertyNames() {
        String[] propertyNames = {"background", "foreground", "font", "value"};
        return propertyNames;
    }

    /**
     * Returns null for any name other than the four listed; a null name throws
     * NullPointerException from equals.
     */
    public String getPropertyType (String propertyName) {
        String type = null;
        if (propertyName.equals ("background")) {
            type = "Color";
        } else if (propertyName.equals ("foreground")) {
            type = "Color";
        } else if (propertyName.equals ("font")) {
            type = "Font";
        } else if (propertyName.equals ("value")) {
            type = "String";
        }
        return type;
    }

    public Object getProperty (JComponent widget, String propertyName) {
        Object value = null;
        // The cast comes before any name check and is not caught here, so a widget that is not a
        // JButton throws ClassCastException.
        JButton button = (JButton) widget;
        if (propertyName.equals ("background")) {
            value = button.getBackground();
        } else if (propertyName.equals ("foreground")) {
            value = button.getForeground();
        } else if (propertyName.equals ("font")) {
            value = button.getFont();
        } else if (propertyName.equals ("value")) {
            value = button.getText();
        }
        return value;
    }
    
    /**
     * The value's class must match getPropertyType, for example a Color for "background". A
     * mismatch is caught and logged and the button stays unchanged. A null value passes every cast
     * and goes straight to the setter, and unknown names do nothing.
     */
    public void setProperty (JComponent widget, String propertyName, Object value) {
        try {
        JButton button = (JButton) widget;
        if (propertyName.equals ("background")) {
            button.setBackground ((Color) value);
        } else if (propertyName.equals ("foreground")) {
            button.setForeground ((Color)value);
         } else if (propertyName.equals ("font")) {
            button.setFont ((Font)value);
         } else if (propertyName.equals ("value")) {
            button.setText ((String)value);
         }
        } catch (ClassCastException ce) {
            System.err.println ("cannot cast to button> buttonAdapter . . . continue");
        }
    }

    /**
     * Builds a new Font on each call; Font.equals compares name, style and size, so a button
     * already using plain 12-point Arial still counts as default.
     */
    public Object getPropertyDefaultValue (String propertyName) {
        Object defaultValue = null;
        if (propertyName.equals ("background")) {
            defaultValue = Color.WHITE;
        } else if (propertyName.equals ("foreground")) {
            defaultValue = Color.BLACK;
        } else if (propertyName.equals ("font")) {
            defaultValue = new Font ("Arial", Font.PLAIN, 12);
        } else if (propertyName.equals ("value")) {
            defaultValue = "";
        }
        return defaultValue;
    }

    /**
     * Unknown names give null for both the value and the default, so they report true. A button
     * with text "" also reports true for "value", because "" equals "".
     */
    public boolean hasPropertyDefaultValue (JComponent widget, String propertyName) {
        Object value = getProperty (widget, propertyName);
        Object defaultValue = getPropertyDefaultValue (propertyName);
        if (value == null && defaultValue == null) {
            return true;
        } else if (value != null && value.equals (defaultValue)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * For an unknown name the default is null and no branch in setProperty matches, so the widget
     * is left as it was.
     */
    public void resetPropertyToDefaultValue (JComponent widget, String propertyName) {
        setProperty (widget, propertyName, getPropertyDefaultValue (propertyName));
    }

    public String getValue (JComponent widget) {
        // Same result as getProperty with "value"; this cast is not caught either.
        JButton button = (JButton)widget;
        return button.getText();
    }

    public void setValue (JComponent widget, String value) {
        try {
            JButton button = (JButton) widget;
            button.setText (value);
        } catch (ClassCastException ce) {
            System.err.println ("cannot cast to button> buttonAdapter . . . continue");
        }
    }

    /**
     * Index i here and in getAllPropertyNames names the same property, for example index 2 is font
     * in both.
     */
    public GUID[] getAllPropertyRoleIds() {
        return new GUID[] { PDWidget.roleBackgroundId,
            PDWidget.roleForegroundId, PDWidget.roleFontId,
            PDWidget.roleValueId};
    }


    /**
     * Mirrors the name-keyed getProperty; a null GUID throws NullPointerException from equals.
     */
    public Object getProperty (JComponent widget, GUID propertyGUID) {
        Object value = null;
        JButton button = (JButton) widget;
        if (propertyGUID.equals(PDWidget.roleBackgroundId)) {
            value = button.getBackground();
        } else if (propertyGUID.equals(PDWidget.roleForegroundId)) {
            value = button.getForeground();
        } else if (propertyGUID.equals(PDWidget.roleFontId)) {
            value = button.getFont();
        } else if (propertyGUID.equals(PDWidget.roleValueId)) {
            value = button.getText();
        }
        return value;
    }

    public Object getPropertyDefaultValue (GUID propertyGUID) {
        Object defaultValue = null;
        if (propertyGUID.equals(PDWidget.roleBackgroundId)) {
            defaultValue = Color.WHITE;
        } else if (propertyGUID.equals(PDWidget.roleForegroundId)) {
            defaultValue = Color.BLACK;
        } else if (propertyGUID.equals(PDWidget.roleFontId)) {
            defaultValue = new Font ("Arial", Font.PLAIN, 12);
        } else if (propertyGUID.equals(PDWidget.roleValueId)) {
            defaultValue = "";
        }
        return defaultValue;
    }

    public String getPropertyType (GUID propertyGUID) {
        String type = null;
        if (propertyGUID.equals(PDWidget.roleBackgroundId)) {
            type = "Color";
        } else if (propertyGUID.equals(PDWidget.roleForegroundId)) {
            type = "Color";
        } else if (propertyGUID.equals(PDWidget.roleFontId)) {
            type = "Font";
        } else if (propertyGUID.equals(PDWidget.roleValueId)) {
            type = "String";
        }
        return type;
    }

    /**
     * Same comparison as the name-keyed version; an unrecognised GUID reports true because both
     * sides are null.
     */
    public boolean hasPropertyDefaultValue (JComponent widget, GUID propertyGUID) {
        Object value = getProperty (widget, propertyGUID);
        Object defaultValue = getPropertyDefaultValue (propertyGUID);
        if (value == null && defaultValue == null) {
            return true;
        } else if (value != null && value.equals (defaultValue)) {
            return true;
        } else {
            return false;
        }
    }

    public void resetPropertyToDefaultValue (JComponent widget, GUID propertyGUID) {
        setProperty (widget, propertyGUID, getPropertyDefaultValue (propertyGUID));
    }

    /**
     * Same casting and logging behaviour as the name-keyed setProperty.
     */
    public void setProperty (JComponent widget, GUID propertyGUID, Object value) {
        try {
        JButton button = (JButton) widget;
        if (propertyGUID.equals(PDWidget.roleBackgroundId)) {
            button.setBackground ((Color) value);
        } else if (propertyGUID.equals(PDWidget.roleForegroundId)) {
            button.setForeground ((Color)value);
         } else if (propertyGUID.equals(PDWidget.roleFontId)) {
            button.setFont ((Font)value);
         } else if (propertyGUID.equals(PDWidget.roleValueId)) {
            button.setText ((String)value);
         }
        } catch (ClassCastException ce) {
            System.err.println ("cannot cast to button> buttonAdapter . . . continue");
        }
    }

    public GUID getTypeId() {
        return typeId;
    }

    /**
     * The content role is how a spec widget points at its button, so this id ties the adapter to
     * that link.
     */
    public GUID getWidgetRoleId() {
        return contentRoleId;
    }

}
