/*
 * Holds the gender screen's views, each looked up once by id when the binding is built: a layout,
 * card, image and label for male and for female, plus the next button.
 */
package com.live.talk.videocall.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.face.meet.videocall.R;

public class ActivityGenderBinding extends ViewsBinding {
    public final LinearLayout femaleLayout;
    public final LinearLayout maleLayout;
    public final CardView maleCard;
    public final CardView femaleCard;
    public final ImageView imgMale;
    public final ImageView imgFemale;
    public final TextView txtMale;
    public final TextView txtFemale;
    public final Button btnNext;

    /**
     * There is no inflate helper, so the binding wraps a root inflated elsewhere; any id missing
     * from that root leaves its field null.
     */
    public ActivityGenderBinding(Object component, View root) {
        super(component, root);
        femaleLayout = root.findViewById(R.id.femaleLayout);
        maleLayout = root.findViewById(R.id.maleLayout);
        maleCard = root.findViewById(R.id.maleCard);
        femaleCard = root.findViewById(R.id.femaleCard);
        imgMale = root.findViewById(R.id.imgMale);
        imgFemale = root.findViewById(R.id.imgFemale);
        txtMale = root.findViewById(R.id.txtMale);
        txtFemale = root.findViewById(R.id.txtFemale);
        btnNext = root.findViewById(R.id.btnNext);
    }
}
