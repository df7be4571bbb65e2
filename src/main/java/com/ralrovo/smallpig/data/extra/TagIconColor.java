/*
 * Maps skill tags and list positions to Android drawable and colour resource ids. Three parallel
 * static arrays are zipped by index into TagIconColor objects by getTagIconColorList, and
 * getIdIconMap builds an id-to-icon map. Both refill a shared static collection on each call and
 * return that same instance, so a reference kept from an earlier call sees later refills.
 * getBackgroundColor and getBackground pick resources by position modulo 7, taking a strong or a
 * light variant depending on the flag.
 */
package com.ralrovo.smallpig.data.extra;

import com.ralrovo.smallpig.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TagIconColor {
    int color;
    int icon;
    int id;
    /**
     * sIcon, sId and sColor are read at the same index, so they must keep equal length and
     * matching order; getTagIconColorList loops to sId.length and would throw
     * ArrayIndexOutOfBoundsException if another array were shorter.
     */
    public static final int[] sIcon = new int[]{R.drawable.tag_sports, R.drawable.tag_music, R.drawable.tag_mine, R.drawable.tag_food, R.drawable.tag_film, R.drawable.tag_book, R.drawable.tag_travel};
    public static final int[] sId = new int[]{23, 24, 45, 46, 47, 48, 49};// 对应的默认id
    /**
     * Despite the name, these are drawable ids for light backgrounds, not colour resources; for
     * example index 0 pairs tag id 23 with tag_sports and skill_bg_02_light.
     */
    public static final int[] sColor = new int[]{R.drawable.skill_bg_02_light, R.drawable.skill_bg_04_light, R.drawable.skill_bg_00_light, R.drawable.skill_bg_03_light, R.drawable.skill_bg_06_light, R.drawable.skill_bg_05_light, R.drawable.skill_bg_01_light};

    /**
     * Public and mutable; getIdIconMap clears and refills it on every call.
     */
    public static HashMap<Integer, Integer> sIdIconMap = new HashMap<>();
    static ArrayList<TagIconColor> mTagIconColorArrayList = new ArrayList<>();


    /**
     * Covers six of the seven ids in sId: 45 has no entry, so looking it up returns null and
     * callers need a fallback. The icons come from the ic_tag_ set, not the ones in sIcon.
     */
    public static HashMap<Integer, Integer> getIdIconMap() {
        sIdIconMap.clear();
        sIdIconMap.put(23, R.drawable.ic_tag_sport);
        sIdIconMap.put(24, R.drawable.ic_tag_music);
        sIdIconMap.put(46, R.drawable.ic_tag_food);
        sIdIconMap.put(47, R.drawable.ic_tag_film);
        sIdIconMap.put(48, R.drawable.ic_tag_book);
        sIdIconMap.put(49, R.drawable.ic_tag_travel);
        return sIdIconMap;
    }

    /**
     * The strong branch covers all seven remainders, while the light branch has no case 0 and
     * relies on the initial color00light. For example, position 9 gives 9 % 7 = 2, so color02 or
     * color02light. A negative position yields a negative remainder, which hits default and
     * returns color00light in either branch.
     */
    public static int getBackgroundColor(int position, boolean isEachSubTitle) {
        int color = R.color.color00light;
        if (isEachSubTitle) {
            switch (position % 7) {
                case 0:
                    color = R.color.color00;
                    break;
                case 1:
                    color = R.color.color01;
                    break;
                case 2:
                    color = R.color.color02;
                    break;
                case 3:
                    color = R.color.color03;
                    break;
                case 4:
                    color = R.color.color04;
                    break;
                case 5:
                    color = R.color.color05;
                    break;
                case 6:
                    color = R.color.color06;
                    break;
                default:
                    break;
            }
        } else {
            switch (position % 7) {
                case 1:
                    color = R.color.color01light;
                    break;
                case 2:
                    color = R.color.color02light;
                    break;
                case 3:
                    color = R.color.color03light;
                    break;
                case 4:
                    color = R.color.color04light;
                    break;
                case 5:
                    color = R.color.color05light;
                    break;
                case 6:
                    color = R.color.color06light;
                    break;
                default:
                    break;
            }
        }
        return color;
    }

    /**
     * Mirrors getBackgroundColor with drawables: here the strong branch relies on the initial
     * skill_bg_00 for remainder 0, and the light branch covers all seven. Position 14 gives 0, so
     * skill_bg_00 or skill_bg_00_light. Negative positions fall to default and return skill_bg_00
     * in both branches.
     */
    public static int getBackground(int position, boolean isEachSubTitle) {
        int bg = R.drawable.skill_bg_00;
        if (isEachSubTitle) {
            switch (position % 7) {
                case 1:
                    bg = R.drawable.skill_bg_01;
                    break;
                case 2:
                    bg = R.drawable.skill_bg_02;
                    break;
                case 3:
                    bg = R.drawable.skill_bg_03;
                    break;
                case 4:
                    bg = R.drawable.skill_bg_04;
                    break;
                case 5:
                    bg = R.drawable.skill_bg_05;
                    break;
                case 6:
                    bg = R.drawable.skill_bg_06;
                    break;
                default:
                    break;
            }
        } else {
            switch (position % 7) {
                case 0:
                    bg = R.drawable.skill_bg_00_light;
                    break;
                case 1:
                    bg = R.drawable.skill_bg_01_light;
                    break;
                case 2:
                    bg = R.drawable.skill_bg_02_light;
                    break;
                case 3:
                    bg = R.drawable.skill_bg_03_light;
                    break;
                case 4:
                    bg = R.drawable.skill_bg_04_light;
                    break;
                case 5:
                    bg = R.drawable.skill_bg_05_light;
                    break;
                case 6:
                    bg = R.drawable.skill_bg_06_light;
                    break;
                default:
                    break;
            }
        }
        return bg;
    }

    /**
     * Clears the shared list before refilling, so a caller holding an earlier result sees it
     * replaced; after each call it holds seven entries, one per sId element.
     */
    public static ArrayList<TagIconColor> getTagIconColorList() {
        mTagIconColorArrayList.clear();
        for (int i = 0; i < sId.length; i++) {
            TagIconColor tagIconColor = new TagIconColor(sColor[i], sIcon[i], sId[i]);
            mTagIconColorArrayList.add(tagIconColor);
        }
        return mTagIconColorArrayList;
    }

    /**
     * When built by getTagIconColorList, color holds a drawable id from sColor rather than a
     * colour value.
     */
    public TagIconColor(int color, int icon, int id) {
        this.color = color;
        this.icon = icon;
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
