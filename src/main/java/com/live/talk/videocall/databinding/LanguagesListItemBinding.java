/*
 * Holds one language row's views: its outer layout, an image, the name in English and in the local
 * language, and a selection radio button.
 */
package com.live.talk.videocall.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.face.meet.videocall.R;

public class LanguagesListItemBinding extends ViewsBinding {
    public final LinearLayout mainLayout;
    public final ImageView imgLanguage;
    public final TextView txtLanguageNameInEnglish;
    public final TextView txtLanguageNameInLocal;
    public final RadioButton radioLanguage;

    /**
     * The mapper maps this layout id to this class, and it is also the one layout whose root tag
     * getLayoutId can resolve.
     */
    public LanguagesListItemBinding(Object component, View root) {
        super(component, root);
        mainLayout = root.findViewById(R.id.mainLayout);
        imgLanguage = root.findViewById(R.id.imgLanguage);
        txtLanguageNameInEnglish = root.findViewById(R.id.txtLanguageNameInEnglish);
        txtLanguageNameInLocal = root.findViewById(R.id.txtLanguageNameInLocal);
        radioLanguage = root.findViewById(R.id.radioLanguage);
    }
}
