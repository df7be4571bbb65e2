/*
 * Shows one of nine image arrangements inside a supplied view and hands back that arrangement's
 * SimpleDraweeView slots, in order, for the caller to fill. The constructor looks up the nine
 * arrangement views and a separate ImageView by id and hides them all. getSimpleDraweeViews(size)
 * hides the nine again and dispatches to the matching getN, which shows arrangement N, collects
 * its N slots and returns them. Every getN refills and returns one shared list, so each call
 * replaces the contents of any list a caller got earlier.
 */
package gao.ghqlibrary.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import gao.ghqlibrary.R;

import java.util.ArrayList;

public class NineImageLayout {

    /**
     * mView is the root that every id lookup runs against; it must contain all nine arrangement
     * ids and image11, or the constructor's setVisibility calls fail on a null lookup result.
     */
    Context mContext;
    View mView;

    /**
     * Resolves and hides every arrangement at once, so a missing arrangement id fails here rather
     * than on a later getN call.
     */
    public NineImageLayout(Context context, View view) {
        mContext = context;
        mView = view;

        // Every layout starts hidden. The constructor and getSimpleDraweeViews hide them; a direct
        // getN call does not hide a layout shown by an earlier call for a different count.
        mImageLayout1 = mView.findViewById(R.id.imageLayout1);
        mImageLayout1.setVisibility(View.GONE);
        mImageLayout2 = mView.findViewById(R.id.imageLayout2);
        mImageLayout2.setVisibility(View.GONE);
        mImageLayout3 = mView.findViewById(R.id.imageLayout3);
        mImageLayout3.setVisibility(View.GONE);
        mImageLayout4 = mView.findViewById(R.id.imageLayout4);
        mImageLayout4.setVisibility(View.GONE);
        mImageLayout5 = mView.findViewById(R.id.imageLayout5);
        mImageLayout5.setVisibility(View.GONE);
        mImageLayout6 = mView.findViewById(R.id.imageLayout6);
        mImageLayout6.setVisibility(View.GONE);
        mImageLayout7 = mView.findViewById(R.id.imageLayout7);
        mImageLayout7.setVisibility(View.GONE);
        mImageLayout8 = mView.findViewById(R.id.imageLayout8);
        mImageLayout8.setVisibility(View.GONE);
        mImageLayout9 = mView.findViewById(R.id.imageLayout9);
        mImageLayout9.setVisibility(View.GONE);

        mSimpleDraweeViews.clear();

        // image11 sits outside the nine arrangements: getSimpleDraweeViews never touches it, and
        // only getImageView1 makes it visible.
        mImage11 = mView.findViewById(R.id.image11);
        mImage11.setVisibility(View.GONE);
    }

    /**
     * Arrangement 1 is itself the single SimpleDraweeView, while arrangements 2 to 9 are
     * LinearLayouts whose child slots get2 to get9 look up again on each call.
     */
    SimpleDraweeView mImageLayout1;
    LinearLayout mImageLayout2;
    LinearLayout mImageLayout3;
    LinearLayout mImageLayout4;
    LinearLayout mImageLayout5;
    LinearLayout mImageLayout6;
    LinearLayout mImageLayout7;
    LinearLayout mImageLayout8;
    LinearLayout mImageLayout9;
    ImageView mImage11;

    /**
     * Shared result list: each getN clears it before adding, so the instance returned by one call
     * is emptied and refilled by the next; copy it if the earlier slots must be kept.
     */
    ArrayList<SimpleDraweeView> mSimpleDraweeViews = new ArrayList<>();

    /**
     * Returns the slots for size images with only the matching arrangement shown. Sizes 1 to 9 map
     * to get1 through get9; any other value, including 0 or 10, falls back to get1, so a caller
     * with ten images gets a one-element list and must not index past its size.
     */
    public ArrayList<SimpleDraweeView> getSimpleDraweeViews(int size) {
        ArrayList<SimpleDraweeView> simpleDraweeViews;
        // Hiding all nine first keeps exactly one arrangement visible; calling a getN method
        // directly skips this step.
        mImageLayout1.setVisibility(View.GONE);
        mImageLayout2.setVisibility(View.GONE);
        mImageLayout3.setVisibility(View.GONE);
        mImageLayout4.setVisibility(View.GONE);
        mImageLayout5.setVisibility(View.GONE);
        mImageLayout6.setVisibility(View.GONE);
        mImageLayout7.setVisibility(View.GONE);
        mImageLayout8.setVisibility(View.GONE);
        mImageLayout9.setVisibility(View.GONE);

        // For example, size 4 hides all nine, then get4 shows imageLayout4 and returns image41,
        // image42, image43 and image44 in that order, a list of size 4.
        switch (size) {
            case 1: {
                simpleDraweeViews = get1();
            }
            break;
            case 2: {
                simpleDraweeViews = get2();
            }
            break;
            case 3: {
                simpleDraweeViews = get3();
            }
            break;
            case 4: {
                simpleDraweeViews = get4();
            }
            break;
            case 5: {
                simpleDraweeViews = get5();
            }
            break;
            case 6: {
                simpleDraweeViews = get6();
            }
            break;
            case 7: {
                simpleDraweeViews = get7();
            }
            break;
            case 8: {
                simpleDraweeViews = get8();
            }
            break;
            case 9: {
                simpleDraweeViews = get9();
            }
            break;
            // Out-of-range sizes still show arrangement 1 rather than leaving every arrangement
            // hidden.
            default: {
                simpleDraweeViews = get1();
            }
            break;
        }

        return simpleDraweeViews;
    }

    /**
     * Shows image11 and returns it; nothing in this class hides it again after this, so it stays
     * visible across later getSimpleDraweeViews calls.
     */
    public ImageView getImageView1() {
        mImage11.setVisibility(View.VISIBLE);
        return mImage11;
    }

    /**
     * Returns the arrangement-1 view itself as the only slot, with no child lookup.
     */
    public ArrayList<SimpleDraweeView> get1() {
        mSimpleDraweeViews.clear();
        mImageLayout1.setVisibility(View.VISIBLE);
        mSimpleDraweeViews.add(mImageLayout1);
        return mSimpleDraweeViews;
    }

    public ArrayList<SimpleDraweeView> get2() {
        mSimpleDraweeViews.clear();
        mImageLayout2.setVisibility(View.VISIBLE);
        // Lookups are scoped to this container, so each slot id is resolved among arrangement 2's
        // descendants; a missing id adds null to the list instead of failing here.
        SimpleDraweeView image1 = mImageLayout2.findViewById(R.id.image21);
        SimpleDraweeView image2 = mImageLayout2.findViewById(R.id.image22);
        mSimpleDraweeViews.add(image1);
        mSimpleDraweeViews.add(image2);
        return mSimpleDraweeViews;
    }

    /**
     * Same pattern as get2 with three slots; list order follows the id suffix, image31 first.
     */
    public ArrayList<SimpleDraweeView> get3() {
        mSimpleDraweeViews.clear();
        mImageLayout3.setVisibility(View.VISIBLE);
        SimpleDraweeView image1 = mImageLayout3.findViewById(R.id.image31);
        SimpleDraweeView image2 = mImageLayout3.findViewById(R.id.image32);
        SimpleDraweeView image3 = mImageLayout3.findViewById(R.id.image33);
        mSimpleDraweeViews.add(image1);
        mSimpleDraweeViews.add(image2);
        mSimpleDraweeViews.add(image3);
        return mSimpleDraweeViews;
    }

    public ArrayList<SimpleDraweeView> get4() {
        mSimpleDraweeViews.clear();
        mImageLayout4.setVisibility(View.VISIBLE);
        SimpleDraweeView image1 = mImageLayout4.findViewById(R.id.image41);
        SimpleDraweeView image2 = mImageLayout4.findViewById(R.id.image42);
        SimpleDraweeView image3 = mImageLayout4.findViewById(R.id.image43);
        SimpleDraweeView image4 = mImageLayout4.findViewById(R.id.image44);
        mSimpleDraweeViews.add(image1);
        mSimpleDraweeViews.add(image2);
        mSimpleDraweeViews.add(image3);
        mSimpleDraweeViews.add(image4);
        return mSimpleDraweeViews;
    }

    public ArrayList<SimpleDraweeView> get5() {
        mSimpleDraweeViews.clear();
        mImageLayout5.setVisibility(View.VISIBLE);
        SimpleDraweeView image1 = mImageLayout5.findViewById(R.id.image51);
        SimpleDraweeView image2 = mImageLayout5.findViewById(R.id.image52);
        SimpleDraweeView image3 = mImageLayout5.findViewById(R.id.image53);
        SimpleDraweeView image4 = mImageLayout5.findViewById(R.id.image54);
        SimpleDraweeView image5 = mImageLayout5.findViewById(R.id.image55);
        mSimpleDraweeViews.add(image1);
        mSimpleDraweeViews.add(image2);
        mSimpleDraweeViews.add(image3);
        mSimpleDraweeViews.add(image4);
        mSimpleDraweeViews.add(image5);
        return mSimpleDraweeViews;
    }

    /**
     * Six slots, image61 to image66; like every getN, it leaves other arrangements visible when
     * called directly.
     */
    public ArrayList<SimpleDraweeView> get6() {
        mSimpleDraweeViews.clear();
        mImageLayout6.setVisibility(View.VISIBLE);
        SimpleDraweeView image1 = mImageLayout6.findViewById(R.id.image61);
        SimpleDraweeView image2 = mImageLayout6.findViewById(R.id.image62);
        SimpleDraweeView image3 = mImageLayout6.findViewById(R.id.image63);
        SimpleDraweeView image4 = mImageLayout6.findViewById(R.id.image64);
        SimpleDraweeView image5 = mImageLayout6.findViewById(R.id.image65);
        SimpleDraweeView image6 = mImageLayout6.findViewById(R.id.image66);
        mSimpleDraweeViews.add(image1);
        mSimpleDraweeViews.add(image2);
        mSimpleDraweeViews.add(image3);
        mSimpleDraweeViews.add(image4);
        mSimpleDraweeViews.add(image5);
        mSimpleDraweeViews.add(image6);
        return mSimpleDraweeViews;
    }

    public ArrayList<SimpleDraweeView> get7() {
        mSimpleDraweeViews.clear();
        mImageLayout7.setVisibility(View.VISIBLE);
        SimpleDraweeView image1 = mImageLayout7.findViewById(R.id.image71);
        SimpleDraweeView image2 = mImageLayout7.findViewById(R.id.image72);
        SimpleDraweeView image3 = mImageLayout7.findViewById(R.id.image73);
        SimpleDraweeView image4 = mImageLayout7.findViewById(R.id.image74);
        SimpleDraweeView image5 = mImageLayout7.findViewById(R.id.image75);
        SimpleDraweeView image6 = mImageLayout7.findViewById(R.id.image76);
        SimpleDraweeView image7 = mImageLayout7.findViewById(R.id.image77);
        mSimpleDraweeViews.add(image1);
        mSimpleDraweeViews.add(image2);
        mSimpleDraweeViews.add(image3);
        mSimpleDraweeViews.add(image4);
        mSimpleDraweeViews.add(image5);
        mSimpleDraweeViews.add(image6);
        mSimpleDraweeViews.add(image7);
        return mSimpleDraweeViews;
    }

    public ArrayList<SimpleDraweeView> get8() {
        mSimpleDraweeViews.clear();
        mImageLayout8.setVisibility(View.VISIBLE);
        SimpleDraweeView image1 = mImageLayout8.findViewById(R.id.image81);
        SimpleDraweeView image2 = mImageLayout8.findViewById(R.id.image82);
        SimpleDraweeView image3 = mImageLayout8.findViewById(R.id.image83);
        SimpleDraweeView image4 = mImageLayout8.findViewById(R.id.image84);
        SimpleDraweeView image5 = mImageLayout8.findViewById(R.id.image85);
        SimpleDraweeView image6 = mImageLayout8.findViewById(R.id.image86);
        SimpleDraweeView image7 = mImageLayout8.findViewById(R.id.image87);
        SimpleDraweeView image8 = mImageLayout8.findViewById(R.id.image88);
        mSimpleDraweeViews.add(image1);
        mSimpleDraweeViews.add(image2);
        mSimpleDraweeViews.add(image3);
        mSimpleDraweeViews.add(image4);
        mSimpleDraweeViews.add(image5);
        mSimpleDraweeViews.add(image6);
        mSimpleDraweeViews.add(image7);
        mSimpleDraweeViews.add(image8);
        return mSimpleDraweeViews;
    }

    /**
     * Largest arrangement: nine slots returned in order image91 to image99, so list index i holds
     * the view whose id ends in i + 1.
     */
    public ArrayList<SimpleDraweeView> get9() {
        mSimpleDraweeViews.clear();
        mImageLayout9.setVisibility(View.VISIBLE);
        SimpleDraweeView image1 = mImageLayout9.findViewById(R.id.image91);
        SimpleDraweeView image2 = mImageLayout9.findViewById(R.id.image92);
        SimpleDraweeView image3 = mImageLayout9.findViewById(R.id.image93);
        SimpleDraweeView image4 = mImageLayout9.findViewById(R.id.image94);
        SimpleDraweeView image5 = mImageLayout9.findViewById(R.id.image95);
        SimpleDraweeView image6 = mImageLayout9.findViewById(R.id.image96);
        SimpleDraweeView image7 = mImageLayout9.findViewById(R.id.image97);
        SimpleDraweeView image8 = mImageLayout9.findViewById(R.id.image98);
        SimpleDraweeView image9 = mImageLayout9.findViewById(R.id.image99);
        mSimpleDraweeViews.add(image1);
        mSimpleDraweeViews.add(image2);
        mSimpleDraweeViews.add(image3);
        mSimpleDraweeViews.add(image4);
        mSimpleDraweeViews.add(image5);
        mSimpleDraweeViews.add(image6);
        mSimpleDraweeViews.add(image7);
        mSimpleDraweeViews.add(image8);
        mSimpleDraweeViews.add(image9);
        return mSimpleDraweeViews;
    }

}
