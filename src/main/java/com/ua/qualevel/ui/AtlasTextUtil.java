package com.ua.qualevel.ui;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ui.ResourceUtil;

/**
 * Text helpers for line breaks and for highlighting substituted parameters.
 */
public class AtlasTextUtil {

    /**
     * Adds a line break after the n-th occurence of a space.
     * Returns an empty string if the text is null.
     */
    public static String addLineBreak(@NonNull String text, int positionBeforeBreak) {
        int numSpaces = 0;
        String breakAtPosition = "";
        String newLineCharacter = "\n";
        String space = " ";

        try {
            for (int i = 0; i < text.length(); i += 1) {
                if (numSpaces == positionBeforeBreak - 1 && String.valueOf(text.charAt(i)).equals(space)) {

                    breakAtPosition = text.substring(0, i);
                    String lineTo = text.substring(0, i+1);

                    // Only the space right after the prefix is swapped for a line break.
                    text = breakAtPosition + newLineCharacter + text.substring(lineTo.length());

                    break;
                }

                if (String.valueOf(text.charAt(i)).equals(space)) {
                    numSpaces += 1;
                }
            }
        } catch (NullPointerException ex) {
            return "";
        }

        return text;
    }


    /**
     * Used for key() % string replacement with a parameter
     * @param textView for a textview to set themed text in
     * @param mainText for the full text
     * @param specialText for the highlighted text
     */
    public static void setUpText(TextView textView, String mainText, String specialText) {
        //Find the position of the parameter in the key
        int indexOfSpecialText = mainText.indexOf("%s");
        // Without a "%s", there is nowhere to place the span.
        if(indexOfSpecialText == -1){
            DeviceLog.error("Cannot find parameter in mainText. Will not update span");
            return;
        }

        // The span starts where "%s" was, because the text before it does not change when
        // formatted. The span covers the substituted text.
        int endOfSpecialText = indexOfSpecialText + specialText.length();

        final String finalString = String.format(mainText, specialText);

        //Create CustomSpan object with proper typefaces
        CustomTypefaceSpan specialTextSpan = new CustomTypefaceSpan(AtlasFontHelper.getInstance().getTitleTypeface(textView.getContext()));
        specialTextSpan.setColor(ResourceUtil.getColor(textView.getContext(), R.color.atlas_jump_test_carousel_bold_content_text_color));

        //Create SpannableStringBuilder and formatted string
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalString);

        //Apply span replacements for the parameter text
        spannableStringBuilder.setSpan(specialTextSpan, indexOfSpecialText, endOfSpecialText, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        //Now set the textView with our "formatted string"
        textView.setText(spannableStringBuilder);
    }


    /**
     * Used for key() % string replacement with multiple parameters
     * @param textView for a textview to set themed text in
     * @param mainText for the full text
     * @param specialText1 for the first highlighted text
     * @param specialText2 for the second highlighted text
     */
    public static void setUpText(TextView textView, String mainText, String specialText1, String specialText2) {
        // Only these exact spellings are found. Each is 5 characters long, which is the length
        // used for the index shift below.
        final String specialTextStringBase1 = "%1$1s";
        final String specialTextStringBase2 = "%2$2s";
        final int specialTextStringBaseLength = 5;

        //Find the positions of the parameters in the key
        final int startingSpecialText1 = mainText.indexOf(specialTextStringBase1);
        final int startingSpecialText2 = mainText.indexOf(specialTextStringBase2);

        // Both parameters must be present, or no span is applied.
        if(startingSpecialText1 == -1 || startingSpecialText2 == -1){
            DeviceLog.error("Cannot find parameter in mainText. Will not update span");
            return;
        }

        int beginningSpecialText1 = startingSpecialText1;
        int beginningSpecialText2 = startingSpecialText2;

        //Shift the later parameter's index by the length difference of the earlier substitution
        if (startingSpecialText1 > startingSpecialText2) {
            beginningSpecialText1 = beginningSpecialText1 - specialTextStringBaseLength + Math.max(specialText2.length(), 2);
        } else if (startingSpecialText2 > startingSpecialText1) {
            beginningSpecialText2 = beginningSpecialText2 - specialTextStringBaseLength + Math.max(specialText1.length(), 1);
        }
        beginningSpecialText1 += Math.max(specialText1.length(), 1) - specialText1.length();
        beginningSpecialText2 += Math.max(specialText2.length(), 2) - specialText2.length();

        int endOfSpecialText1 = beginningSpecialText1 + specialText1.length();
        int endOfSpecialText2 = beginningSpecialText2 + specialText2.length();

        // Widths 1 and 2 pad shorter values with leading spaces; the offsets above account for
        // that padding.
        final String finalString = String.format(mainText, specialText1, specialText2);

        final int specialTextColor = ResourceUtil.getColor(textView.getContext(), R.color.atlas_jump_test_carousel_bold_content_text_color);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalString);

        //Special text 1 spanned
        CustomTypefaceSpan firstSpecialTextSpan = new CustomTypefaceSpan(AtlasFontHelper.getInstance().getTitleTypeface(textView.getContext()));
        firstSpecialTextSpan.setColor(specialTextColor);
        spannableStringBuilder.setSpan(firstSpecialTextSpan, beginningSpecialText1, endOfSpecialText1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        //Special text 2 spanned
        CustomTypefaceSpan secondSpecialTextSpan = new CustomTypefaceSpan(AtlasFontHelper.getInstance().getTitleTypeface(textView.getContext()));
        secondSpecialTextSpan.setColor(specialTextColor);
        spannableStringBuilder.setSpan(secondSpecialTextSpan, beginningSpecialText2, endOfSpecialText2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        //Now set the textView with our "formatted string"
        textView.setText(spannableStringBuilder);

    }
}
