/*
 * Marks the current language setting on one of three views and changes it on click. A setting
 * value is its view's position in LANGUAGE_VIEW_IDS plus one, so the array must stay in the order
 * of the settings 1, 2 and 3.
 */
package com.zero.dsa.setting;

import android.os.Bundle;
import android.view.View;

import com.zero.dsa.R;

import app.base.BaseActivity;
import app.helper.LanguageUtils;

/**
 * Settings: the app language, Chinese (1), English (2) or the system's (3).
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] LANGUAGE_VIEW_IDS = {R.id.tv_language_chinese, R.id.tv_language_english,
            R.id.tv_language_system};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleRes(R.string.setting);
        int language = LanguageUtils.getLanguageSetting();
        for (int i = 0; i < LANGUAGE_VIEW_IDS.length; i++) {
            View view = findViewById(LANGUAGE_VIEW_IDS[i]);
            view.setSelected(language == i + 1);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < LANGUAGE_VIEW_IDS.length; i++) {
            // Clicking the language already set does nothing; any other choice is stored first, so
            // the rebuilt screen reads the new value.
            if (v.getId() == LANGUAGE_VIEW_IDS[i] && LanguageUtils.getLanguageSetting() != i + 1) {
                LanguageUtils.setLanguage(i + 1);
                // Built again, the screen shows its texts in the chosen language.
                recreate();
            }
        }
    }
}
