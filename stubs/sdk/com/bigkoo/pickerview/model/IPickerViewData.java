package com.bigkoo.pickerview.model;

/** Stand-in for the Android-PickerView item interface: the text a picker wheel shows for an item. */
public interface IPickerViewData {
    String getPickerViewText();
}
