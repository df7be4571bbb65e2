package gao.ghqlibrary.data;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * Common part of Province, City and Country in the area files; the picker wheel shows its name.
 */
public class AreaItem implements IPickerViewData {
    /**
     * Gson fills this from the JSON key "name". "不限" means no limit at that level.
     */
    String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
