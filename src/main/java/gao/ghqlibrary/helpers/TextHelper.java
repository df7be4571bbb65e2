/*
 * Stateless static helpers that turn numbers into display text (percentages, rounded decimals,
 * capped counts, masked phone numbers), build and parse HTML colour markup, and adjust the caret
 * or paint of Android text views. The methods share no state and do not call each other, except
 * that the phone mask relies on InputCheckHelper to validate its input before slicing it.
 */
package gao.ghqlibrary.helpers;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 文本帮助类
 */

public class TextHelper {

    public static final String sColorPrimary = "#e55c5c";


    /*** 计算百分比：百分数	*/
    public static int getProgress(int total, int point) {
        int progress = 0;
        // A total of zero or less returns 0, which avoids dividing by zero.
        if (total > 0) {
            // Integer division truncates, so point 1 of total 3 gives 33. point * 100 must fit in
            // an int.
            progress = (point * 100 / total);
            // A nonzero part that truncates to 0 is raised to 1 so some progress still shows; for
            // example, 1 of 500 gives 100 / 500 = 0, which becomes 1.
            if (point > 0 && progress == 0) {
                progress = 1;
            }
        }
        return progress;
    }


    /***设置光标位置	*/
    public static void setSelectionInLast(EditText ed) {
        CharSequence text = ed.getText();
        // Only Spannable text can hold a selection, and other text is left alone; passing the
        // length puts the caret after the last character.
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) text;
            int length = text.length();
            Selection.setSelection(sp, length);
        }
    }

    /*** 精度格式化转换	*/
    public static String getDecimal(double num, int decimal) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 is stored as slightly less
        // and rounds half-up at 2 places to "2.67"; toPlainString never uses exponent notation.
        BigDecimal bigDecimal = new BigDecimal(num);
        return bigDecimal.setScale(decimal, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /*** 得到HTML部分颜色文本
     * eg:  String htmlStrNew = getNeedColorString("#fffff","是否支付");	*/
    public static String getNeedColorString(String color, String content) {
        // color and content are pasted in as they are, so content must already be HTML-safe text.
        String sRet =
                "<font color=\"" +
                        color +
                        "\">" +
                        content +
                        "</font>";
        return sRet;
    }

    /*** 获得HTML文本	*/
    public static Spanned getNeedSpanned(String html) {
        return Html.fromHtml(html);
    }

    /*** 设置删除线	*/
    public static void setStrikeThruLine(TextView textview) {
        // setFlags replaces every paint flag with strike-through alone, which is why anti-aliasing
        // is switched back on afterwards.
        textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textview.getPaint().setAntiAlias(true);//抗锯齿
    }

    /*** 获取消息条数	*/
    public static String getTipCount(int size) {
        // 100 or more gives "99+", 7 gives "7", and negative values are passed through unchanged.
        return size > 99 ? "99+" : "" + size;
    }

    /**
     * a is hex without the leading '#', e.g. "ff0000"; any parse failure, including null, which
     * becomes "#null", keeps the fixed fallback colour.
     */
    public static int getARGB(String a){
        int hexColor = 0xffd7cae9;
        try {
            hexColor = Color.parseColor("#" + a);
        }catch (Exception e){}
        return hexColor;
    }

    /** 把手机打码: 保留前三位和后三位，中间用*****代替*/
    public static String getWrapperPhone(String phone){
        // This default mask is returned whenever the input fails mobile validation.
        String s = "1**********";
        if (InputCheckHelper.isMobile(phone)){
            String first = phone.substring(0,3);
            // The slice indexes assume the validated number has 11 characters; "12345678901" keeps
            // 0-2 and 8-10 and gives "123*****901".
            String last = phone.substring(8,11);
            s = first + "*****" + last;
        }
        return s;
    }
}
