/*
 * Static helpers for screens: minute counts into text, a fixed sex option list, province data
 * parsed from an asset JSON, values written into text views, and date strings converted between
 * patterns. Each date helper makes its own SimpleDateFormat with Locale.CHINA, parses one pattern
 * and reformats through applyPattern. On bad length or a parse failure, most return an empty
 * string instead of throwing. The methods share no state.
 */
package com.ralvobex.crm.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowInsets;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.widget.MyEditText;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    /**
     * Splits the count into hours and a remainder: 125 gives "2小时5分钟", 60 gives only "1小时" and 0
     * gives "不足1分钟"; a negative count such as -5 gives h 0 and m -5, so nothing is appended and
     * the result is empty.
     */
    public static String  minutesToString(int minutes){
        int h=minutes/60;
        int m=minutes%60;

        StringBuilder stringBuilder=new StringBuilder();

        if(h>0){
            stringBuilder.append(h+"小时");
        }

        if(m>0){
            stringBuilder.append(m+"分钟");
        }

        if(h==0&&m==0){
            stringBuilder.append("不足1分钟");
        }
        return stringBuilder.toString();
    }


    /**
     * Builds a new list on each call, with the "-1" placeholder first and then the options "1" and
     * "2", so a caller may change it without affecting later calls.
     */
    public static List<DictConfigBean> getSexList(){
        List<DictConfigBean> list=new ArrayList<>();
        DictConfigBean dictConfigBean=new DictConfigBean();
        dictConfigBean.setName("请选择");
        dictConfigBean.setValue("-1");
        list.add(dictConfigBean);

        dictConfigBean=new DictConfigBean();
        dictConfigBean.setName("男");
        dictConfigBean.setValue("1");
        list.add(dictConfigBean);

        dictConfigBean=new DictConfigBean();
        dictConfigBean.setName("女");
        dictConfigBean.setValue("2");
        list.add(dictConfigBean);

        return list;
    }

    /**
     * Returns null when the asset text is empty or the JSON is malformed, so callers must check
     * for null before using the list.
     */
    public static List<DictConfigBean> getProvinces(Context ctx){

        String str= FileUtil.getAssets(ctx,"provinces.json");
        if(!TextUtils.isEmpty(str)){
            try{

                BaseJsonBean baseJsonBean=new Gson().fromJson(str,new TypeToken<BaseJsonBean<List<DictConfigBean>>>() {
                }.getType());

                // The TypeToken keeps the generic element type, so Gson builds DictConfigBean
                // objects; the raw BaseJsonBean then needs this unchecked cast.
                return (List<DictConfigBean>) baseJsonBean.getData();


            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }

        }

        return null;
    }

    /**
     * A null view or an empty or null value is ignored, so an empty value never clears text that
     * is already there.
     */
    public static void updateTextForTextView(TextView textView,String value){
        if(textView!=null&&!TextUtils.isEmpty(value)){
            textView.setText(value);
            // For MyEditText the selection moves to the end of the new text.
            if(textView instanceof MyEditText){
                ((MyEditText) textView).setSelection(value.length());
            }

        }
    }



    /**
     * Unlike the String version, a value of 0 is still written as "0"; only null is skipped.
     */
    public static void updateTextForTextView(TextView textView,Integer value){
        if(textView!=null&&value!=null){
            textView.setText(String.valueOf(value));
            if(textView instanceof MyEditText){
                ((MyEditText) textView).setSelection(((MyEditText) textView).getText().length());
            }
        }
    }


    /**
     * 返回非空的Integer,0表示空
     */
    public static Integer notNullInteger(Integer v){
        return v==null?0:v;
    }


    /**
     * @description  standard时间转日期
     *
     * @params  [standard]
     *
     * @return  java.lang.String 例如2022-09-09 10:31:33  -->2022-09-09
     *
     */
    public static String standardToDate(String standard){

        // Only input exactly 19 characters long is parsed; any other input, including null, gives
        // an empty string. Parsing is lenient, so a month of 13 rolls into the next year instead
        // of failing.
        if(!TextUtils.isEmpty(standard)&&standard.length()==19){
            SimpleDateFormat standardSdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

            Date date= null;
            try {
                date = standardSdf.parse(standard);
                // The same formatter is reused for output by switching its pattern after parsing.
                standardSdf.applyPattern("yyyy-MM-dd");
                return standardSdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }

        return "";

    }



    /**
     * @description  standard时间转yyyy-MM-dd HH:mm
     *
     * @params  [standard]
     *
     * @return  java.lang.String [standard] (2022-10-04 09:17:38  -->  2022-10-04 09:17
     *
     */
    public static String standardToyyyyMMddHHmm(String standard){

        // No length check here: null returns null and a parse failure returns an empty string,
        // while trailing characters after a matching prefix are ignored by parse.
        if(standard==null){return null;}
        SimpleDateFormat standardSdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);

        Date date= null;
        try {
            date = standardSdf.parse(standard);
            standardSdf.applyPattern("yyyy-MM-dd HH:mm");
            return standardSdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }


    }


    /**
     * @description  获取当前时间的格式化日期 "2022-09"
     *
     * @return  java.lang.String
     *
     */
    public static String nowMonth(){
        return monthToString(new Date());
    }


    public static String monthToString(Date date){
        if(date==null){return "";}
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        return sdf.format(date);

    }


    public static String lastMonth(String month){
        return changeMonth(month,-1);
    }

    public static String nextMonth(String month){
        return changeMonth(month,1);
    }


    /**
     * Because the parsed month starts on day 1, adding months never overflows through the day, and
     * Calendar carries overflow into the year: January with -1 becomes December of the year
     * before. Input other than 7 characters gives an empty string.
     */
    public static String changeMonth(String month,int number){

        // 2022-08
        if(!TextUtils.isEmpty(month)&&month.length()==7){
            SimpleDateFormat standardSdf=new SimpleDateFormat("yyyy-MM", Locale.CHINA);

            Date date= null;
            try {
                date = standardSdf.parse(month);
                Calendar cal=Calendar.getInstance();
                cal.setTime(date);
                cal.set(Calendar.MONTH,cal.get(Calendar.MONTH)+number);
                return standardSdf.format(cal.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

        }

        return "";
    }


    /**
     * @description  获取当前时间的格式化日期 "2022-09-09"
     *
     * @return  java.lang.String
     *
     */
    public static String nowDay(){
        return dayToString(new Date());
    }


    public static String dayToString(Date date){
        if(date==null){return "";}
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(date);

    }


    /**
     * Falls back to the current moment instead of null when the length is not 10 or parsing fails,
     * so callers always get a usable Date.
     */
    public static Date stringToDate(String dayStr){
        if(TextUtils.isEmpty(dayStr)||dayStr.length()!=10){
            return new Date();
        }

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return sdf.parse(dayStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }

    }

    /**
     * Only checks whether the current four-digit year occurs anywhere in the string; the text is
     * never parsed as a date.
     */
    public static boolean isThisYear(String creatyTime){

        if(TextUtils.isEmpty(creatyTime)){return false;}

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
        Date date = new Date();

        if(creatyTime.contains(sdf.format(date))){
            return true;
        }
        return false;
    }

    /**
     * The output month is not zero-padded, so a month field of 03 prints as 3月.
     */
    public static String dateDayToYearMonth(String day){
        if(!TextUtils.isEmpty(day)&&day.length()==10){
            SimpleDateFormat standardSdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            Date date= null;
            try {
                date = standardSdf.parse(day);
                standardSdf.applyPattern("yyyy年M月");
                return standardSdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

        }

        return "";
    }

    public static String dateDayToMonth(String day){
        if(!TextUtils.isEmpty(day)&&day.length()==10){
            SimpleDateFormat standardSdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            Date date= null;
            try {
                date = standardSdf.parse(day);
                standardSdf.applyPattern("M月");
                return standardSdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

        }

        return "";
    }


    /**
     * @description  获取月的最后一天
     *
     * @params  [year, month]
     *
     * @return  int
     *
     */
    public static int getMonthLastDay(int year, int month) {
        // month is zero-based as Calendar.MONTH expects, so 1 means February. All three fields are
        // set before any read, so today's day of month cannot push the month forward. Rolling day
        // 1 back wraps inside the same month to its last day, for example 28 or 29 for February.
        Calendar cal=Calendar.getInstance();
        cal.set(Calendar.YEAR,year);
        cal.set(Calendar.MONTH,month);
        //把日期设置为当月第一天
        cal.set(Calendar.DATE,1);
        //日期回滚一天，也就是本月最后一天
        cal.roll(Calendar.DATE,-1);
        return cal.get(Calendar.DATE);

    }



    public static String datetimeToChina(String datetime){
        if(!TextUtils.isEmpty(datetime)&&datetime.length()==10){
            SimpleDateFormat standardSdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            Date date= null;
            try {
                date = standardSdf.parse(datetime);
                // The month and day stay zero-padded here, unlike dateDayToYearMonth.
                standardSdf.applyPattern("yyyy年MM月dd日");
                return standardSdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

        }

        return "";
    }

    public static String datetimeToChinaMMdd(String datetime){
        if(!TextUtils.isEmpty(datetime)&&datetime.length()==10){
            SimpleDateFormat standardSdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            Date date= null;
            try {
                date = standardSdf.parse(datetime);
                standardSdf.applyPattern("MM月dd日");
                return standardSdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

        }

        return "";
    }


    /**
     * Gives the top safe inset of the display cutout on API 28 and above; it returns 0 on older
     * versions, when there is no cutout, or when the root insets are null because the decor view
     * is not yet attached.
     */
    public static Integer getNotchHeight(Activity context){

        int notchHeight  = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = context.getWindow().getDecorView().getRootWindowInsets();
            if(windowInsets!=null&&windowInsets.getDisplayCutout()!=null){
                notchHeight = windowInsets.getDisplayCutout().getSafeInsetTop();
            }
        }
        return notchHeight;

    }


    public static String notNullString(String string) {
        return string == null ? "" : string;
    }
}
