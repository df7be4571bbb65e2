/*
 * Inflates a layout chosen by how many image URLs are given (one to nine), loads each URL into
 * that layout's image slots, then appends the inflated view to the given container. The first
 * switch maps the list size to a layout resource. The second switch finds the ids image1 through
 * imageN in that layout and loads list index i into slot i+1. If ListHelper.isValidList rejects
 * the list, or the list holds more than nine entries, nothing is inflated or added. The container
 * is never cleared, so each call appends another view.
 */
package com.ralrovo.smallpig.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralrovo.smallpig.R;

import gao.ghqlibrary.helpers.GlideHelper;
import gao.ghqlibrary.helpers.ListHelper;

import java.util.ArrayList;

/**
 * A stateless holder for one static method; it keeps no fields, so calls do not affect each other.
 */
public class NinePictureWidget {
    /**
     * Must run on the main thread, because it inflates views and calls addView on a live
     * FrameLayout. The layout for N images must declare the ids image1 through imageN;
     * findViewById returns null for any id the layout lacks. Calling this twice with the same
     * container stacks a second grid next to the first.
     */
    public static void showPicture(ArrayList<String> imageList, LayoutInflater layoutInflater, Context context, FrameLayout mContainerLayout) {
        // When this check fails, the method returns without touching the container.
        if (ListHelper.isValidList(imageList)) {
            // The starting value is used only when the size falls outside one to nine. In that
            // case the second switch also falls to its default, so this value is never inflated.
            int needAddView = R.layout.part_one;
            // Picks the layout purely by count. For example, a list of 4 URLs selects part_four,
            // and 7 URLs select part_seven.
            switch (imageList.size()) {
                case 1:
                    needAddView = R.layout.part_one;
                    break;
                case 2:
                    needAddView = R.layout.part_two;
                    break;
                case 3:
                    needAddView = R.layout.part_three;
                    break;
                case 4:
                    needAddView = R.layout.part_four;
                    break;
                case 5:
                    needAddView = R.layout.part_five;
                    break;
                case 6:
                    needAddView = R.layout.part_six;
                    break;
                case 7:
                    needAddView = R.layout.part_seven;
                    break;
                case 8:
                    needAddView = R.layout.part_eight;
                    break;
                case 9:
                    needAddView = R.layout.part_nine;
                    break;
                // Sizes above nine end up here and keep the placeholder layout. Nothing is shown
                // for them, because the second switch skips them as well.
                default: {
                    break;
                }
            }
            // Each case repeats the count test from the first switch. The two switches must stay
            // in step: the layout chosen above has to contain exactly the slots this case looks
            // up.
            switch (imageList.size()) {
                case 1: {
                    // Inflating with a null parent means the root's layout_ attributes in the XML
                    // are not applied. addView then gives the view the container's default layout
                    // parameters.
                    View oneView = layoutInflater.inflate(needAddView, null);
                    ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
                    // Only the single-image case goes through GlideHelper.loadIntoUseFitWidth;
                    // every other count uses a plain Glide load with Glide's default sizing.
                    GlideHelper.loadIntoUseFitWidth(context, imageList.get(0), image1);
                    // The view is added without first removing earlier children, so any previous
                    // grid stays in the container.
                    mContainerLayout.addView(oneView);
                    break;
                }
                // Index 0 loads into image1 and index 1 into image2. The same i to i+1 pattern
                // holds in every case below.
                case 2: {
                    View oneView = layoutInflater.inflate(needAddView, null);
                    ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
                    ImageView image2 = (ImageView) oneView.findViewById(R.id.image2);
                    // Glide loads asynchronously, so the images may appear after the view has
                    // already been added and laid out.
                    Glide.with(context).load(imageList.get(0)).into(image1);
                    Glide.with(context).load(imageList.get(1)).into(image2);
                    mContainerLayout.addView(oneView);
                    break;
                }
                // Three images use part_three and fill slots image1 to image3.
                case 3: {
                    View oneView = layoutInflater.inflate(needAddView, null);
                    ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
                    ImageView image2 = (ImageView) oneView.findViewById(R.id.image2);
                    ImageView image3 = (ImageView) oneView.findViewById(R.id.image3);
                    Glide.with(context).load(imageList.get(0)).into(image1);
                    Glide.with(context).load(imageList.get(1)).into(image2);
                    Glide.with(context).load(imageList.get(2)).into(image3);
                    mContainerLayout.addView(oneView);
                    break;
                }
                // Four images fill image1 to image4 in part_four.
                case 4: {
                    View oneView = layoutInflater.inflate(needAddView, null);
                    ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
                    ImageView image2 = (ImageView) oneView.findViewById(R.id.image2);
                    ImageView image3 = (ImageView) oneView.findViewById(R.id.image3);
                    ImageView image4 = (ImageView) oneView.findViewById(R.id.image4);
                    Glide.with(context).load(imageList.get(0)).into(image1);
                    Glide.with(context).load(imageList.get(1)).into(image2);
                    Glide.with(context).load(imageList.get(2)).into(image3);
                    Glide.with(context).load(imageList.get(3)).into(image4);
                    mContainerLayout.addView(oneView);
                    break;
                }
                // Five images fill image1 to image5 in part_five.
                case 5: {
                    View oneView = layoutInflater.inflate(needAddView, null);
                    ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
                    ImageView image2 = (ImageView) oneView.findViewById(R.id.image2);
                    ImageView image3 = (ImageView) oneView.findViewById(R.id.image3);
                    ImageView image4 = (ImageView) oneView.findViewById(R.id.image4);
                    ImageView image5 = (ImageView) oneView.findViewById(R.id.image5);
                    Glide.with(context).load(imageList.get(0)).into(image1);
                    Glide.with(context).load(imageList.get(1)).into(image2);
                    Glide.with(context).load(imageList.get(2)).into(image3);
                    Glide.with(context).load(imageList.get(3)).into(image4);
                    Glide.with(context).load(imageList.get(4)).into(image5);
                    mContainerLayout.addView(oneView);
                    break;
                }
                // Six images fill image1 to image6 in part_six.
                case 6: {
                    View oneView = layoutInflater.inflate(needAddView, null);
                    ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
                    ImageView image2 = (ImageView) oneView.findViewById(R.id.image2);
                    ImageView image3 = (ImageView) oneView.findViewById(R.id.image3);
                    ImageView image4 = (ImageView) oneView.findViewById(R.id.image4);
                    ImageView image5 = (ImageView) oneView.findViewById(R.id.image5);
                    ImageView image6 = (ImageView) oneView.findViewById(R.id.image6);
                    Glide.with(context).load(imageList.get(0)).into(image1);
                    Glide.with(context).load(imageList.get(1)).into(image2);
                    Glide.with(context).load(imageList.get(2)).into(image3);
                    Glide.with(context).load(imageList.get(3)).into(image4);
                    Glide.with(context).load(imageList.get(4)).into(image5);
                    Glide.with(context).load(imageList.get(5)).into(image6);
                    mContainerLayout.addView(oneView);
                    break;
                }
                // Seven images fill image1 to image7 in part_seven.
                case 7: {
                    View oneView = layoutInflater.inflate(needAddView, null);
                    ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
                    ImageView image2 = (ImageView) oneView.findViewById(R.id.image2);
                    ImageView image3 = (ImageView) oneView.findViewById(R.id.image3);
                    ImageView image4 = (ImageView) oneView.findViewById(R.id.image4);
                    ImageView image5 = (ImageView) oneView.findViewById(R.id.image5);
                    ImageView image6 = (ImageView) oneView.findViewById(R.id.image6);
                    ImageView image7 = (ImageView) oneView.findViewById(R.id.image7);
                    Glide.with(context).load(imageList.get(0)).into(image1);
                    Glide.with(context).load(imageList.get(1)).into(image2);
                    Glide.with(context).load(imageList.get(2)).into(image3);
                    Glide.with(context).load(imageList.get(3)).into(image4);
                    Glide.with(context).load(imageList.get(4)).into(image5);
                    Glide.with(context).load(imageList.get(5)).into(image6);
                    Glide.with(context).load(imageList.get(6)).into(image7);
                    mContainerLayout.addView(oneView);
                    break;
                }
                // Eight images fill image1 to image8 in part_eight.
                case 8: {
                    View oneView = layoutInflater.inflate(needAddView, null);
                    ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
                    ImageView image2 = (ImageView) oneView.findViewById(R.id.image2);
                    ImageView image3 = (ImageView) oneView.findViewById(R.id.image3);
                    ImageView image4 = (ImageView) oneView.findViewById(R.id.image4);
                    ImageView image5 = (ImageView) oneView.findViewById(R.id.image5);
                    ImageView image6 = (ImageView) oneView.findViewById(R.id.image6);
                    ImageView image7 = (ImageView) oneView.findViewById(R.id.image7);
                    ImageView image8 = (ImageView) oneView.findViewById(R.id.image8);
                    Glide.with(context).load(imageList.get(0)).into(image1);
                    Glide.with(context).load(imageList.get(1)).into(image2);
                    Glide.with(context).load(imageList.get(2)).into(image3);
                    Glide.with(context).load(imageList.get(3)).into(image4);
                    Glide.with(context).load(imageList.get(4)).into(image5);
                    Glide.with(context).load(imageList.get(5)).into(image6);
                    Glide.with(context).load(imageList.get(6)).into(image7);
                    Glide.with(context).load(imageList.get(7)).into(image8);
                    mContainerLayout.addView(oneView);
                    break;
                }
                // Nine is the largest count handled, filling image1 to image9 in part_nine. Any
                // list longer than this shows nothing.
                case 9: {
                    View oneView = layoutInflater.inflate(needAddView, null);
                    ImageView image1 = (ImageView) oneView.findViewById(R.id.image1);
                    ImageView image2 = (ImageView) oneView.findViewById(R.id.image2);
                    ImageView image3 = (ImageView) oneView.findViewById(R.id.image3);
                    ImageView image4 = (ImageView) oneView.findViewById(R.id.image4);
                    ImageView image5 = (ImageView) oneView.findViewById(R.id.image5);
                    ImageView image6 = (ImageView) oneView.findViewById(R.id.image6);
                    ImageView image7 = (ImageView) oneView.findViewById(R.id.image7);
                    ImageView image8 = (ImageView) oneView.findViewById(R.id.image8);
                    ImageView image9 = (ImageView) oneView.findViewById(R.id.image9);
                    Glide.with(context).load(imageList.get(0)).into(image1);
                    Glide.with(context).load(imageList.get(1)).into(image2);
                    Glide.with(context).load(imageList.get(2)).into(image3);
                    Glide.with(context).load(imageList.get(3)).into(image4);
                    Glide.with(context).load(imageList.get(4)).into(image5);
                    Glide.with(context).load(imageList.get(5)).into(image6);
                    Glide.with(context).load(imageList.get(6)).into(image7);
                    Glide.with(context).load(imageList.get(7)).into(image8);
                    Glide.with(context).load(imageList.get(8)).into(image9);
                    mContainerLayout.addView(oneView);
                    break;
                }
                // Reached only for sizes above nine, since the validity check has already filtered
                // out the other cases.
                default:
                    break;
            }
        }
    }


}
