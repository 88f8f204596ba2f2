/*
 * Parses and formats date-time strings in the form yyyy-MM-dd HH:mm:ss, and millisecond
 * timestamps, into display text: relative ages (刚刚, n分钟前, n小时前, n天前), yesterday and weekday
 * labels, date parts and countdowns. Most string parsers share the single static
 * mSimpleDateFormat, so its pattern decides which input is accepted. setTimeToTextView builds on
 * getTimeList and calculateInternal. getTimePoint uses getTimesmorning as its day boundary and
 * hands times from today to getInterval, and getDayType uses getWeekDayStr for labels within the
 * same week. Calendar checks use the default time zone, and week numbering follows the default
 * locale.
 */
package com.torvetec.common.utlil;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    /**
     * Log tag for the parse-failure message in getDayDistance.
     */
    private static final String TAG = "TimeFormatUtils";

    private static final int TODAY = 1;
    private static final int YESTERDAY = 2;
    private static final int IN_WEEK = 3;  //本周内
    private static final int BEFORE_WEEK = 4;//之前

    /**
     * 将时间转换为 时间戳
     */
    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns epoch milliseconds, or -1 when parsing fails; a null time throws at contains instead
     * of returning -1.
     */
    public static long getLongTime(String time) {
        long tData = -1;
        try {
            // Everything from the last '.' on is dropped, so "2018-07-31 21:02:34.0" is parsed as
            // "2018-07-31 21:02:34".
            if (time.contains(".")) {
                time = time.substring(0, time.lastIndexOf("."));
            }
            Date d = mSimpleDateFormat.parse(time);
            tData = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tData;
    }

    /**
     * 年份不同则返回 yyyy-MM-dd
     * 相同则计算出时间差，间隔1天-30天，显示n天前，
     * 间隔30天-1年则 展示 (*-*)
     * 间隔< 1天的差别
     * 间隔小于1小时时候 显示 30分钟前、15分钟前 或 刚刚
     * 如果超过1小时 就是 n小时前
     *
     * @param tv_time
     * @param questionTime
     * @param currentTime
     */
    public static void setTimeToTextView(TextView tv_time, String questionTime, String currentTime) {
        // Both strings need a space between date and time, or getTimeList throws; only the year,
        // month and day entries of the lists are read below.
        ArrayList<String> questionTimes = getTimeList(questionTime);
        ArrayList<String> currentTimes = getTimeList(currentTime);

        int questionYear = Integer.parseInt(questionTimes.get(0));
        int currentYear = Integer.parseInt(currentTimes.get(0));
        // A different calendar year shows only the date part of questionTime, so "2017-12-31
        // 23:00:00" viewed on "2018-01-01 08:00:00" shows "2017-12-31" even though only hours
        // apart.
        if (currentYear != questionYear) {
            String[] split1 = questionTime.split(" ");
            tv_time.setText(split1[0]);
        } else {
            // Whole days are truncated, so 47 hours gives 1. calculateInternal returns 0 on a
            // parse failure, which falls into the under-one-day branch and ends at 刚刚.
            long internaldays = calculateInternal(currentTime, questionTime) / (1000 * 60 * 60 * 24);
            if (internaldays >= 1 && internaldays < 30) {
                tv_time.setText(internaldays + "天前");
            } else if (internaldays >= 30 && internaldays < 365) {
                tv_time.setText(questionTimes.get(1) + "-" + questionTimes.get(2));
            } else if (internaldays < 1) {
                long internalhour = calculateInternal(currentTime, questionTime) / (1000 * 60 * 60);
                if (internalhour >= 1 && internalhour < 24) {
                    tv_time.setText(internalhour + "小时前");
                } else {
                    // Minutes are bucketed coarsely: 45 shows 30分钟前, 20 shows 15分钟前, and 15 or
                    // fewer shows 刚刚.
                    long internalmins = calculateInternal(currentTime, questionTime) / (1000 * 60);
                    if (internalmins > 30) {
                        tv_time.setText("30" + "分钟前");
                    } else if (internalmins > 15 && internalmins <= 30) {
                        tv_time.setText("15" + "分钟前");
                    } else {
                        tv_time.setText("刚刚");
                    }
                }
            }
        }

    }

    /**
     * /把一个时间格式的字符串  分割成  年 月 日 时 分 秒
     */
    public static ArrayList<String> getTimeList(String time) {

        // Splits on spaces, then on '-' and ':', so "2018-07-31 21:02:34" yields [2018, 07, 31,
        // 21, 02, 34] as text. Input without a space throws ArrayIndexOutOfBoundsException at
        // split[1].
        String[] split = time.split(" ");
        String[] split1 = split[0].split("-");
        String[] split2 = split[1].split(":");
        ArrayList<String> times = new ArrayList<>();
        for (int i = 0; i < split1.length; i++) {
            times.add(split1[i]);
        }
        for (int i = 0; i < split2.length; i++) {
            times.add(split2[i]);
        }
        return times;
    }

    /**
     * 得到前段需要的   某某年某某月某某日
     * @param date
     * @return
     */
    public static String getYMD(String date) {
        if(date.contains(".")) {
            date.replace(".", "");
        }
        date = date.trim();
        // Returns the trimmed text before the first space, e.g. "2018-07-31"; a string without a
        // space comes back whole.
        return date.split(" ")[0];
    }

    /**
     * 得到前段需要的   2016-12
     * @param date
     * @return
     */
    public static String getYM(String date) {
        if(date.contains(".")) {
            date.replace(".", "");
        }
        date = date.trim();
        String s = date.split(" ")[0];
        // Cuts at the last '-', so "2016-12-05" gives "2016-12"; a date part without '-' makes
        // lastIndexOf return -1 and substring throws.
        return s.substring(0, s.lastIndexOf("-"));
    }

    /**
     * 得到前段需要的   10:50:50
     * @param dateStr
     * @return
     */
    public static String getHMSStr(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        dateStr = dateStr.trim();

        if(dateStr.contains(".")) {
            // Removes a fractional second, so "2018-07-31 10:50:50.0" returns "10:50:50"; input
            // with no space throws at index 1.
            dateStr = dateStr.substring(0, dateStr.lastIndexOf("."));
        }
        return dateStr.split(" ")[1];
    }

    /**
     * 计算两个时间戳之间的差值
     * 当前时间-问题的时间
     *
     * @param currentTime
     * @param questionTime
     * @return
     */
    public static long calculateInternal(String currentTime, String questionTime) {
        // The result is positive when questionTime is earlier. A parse failure on either string
        // returns 0, which cannot be told apart from equal times.
        long current = 0;
        long question = 0;
        try {
            current = mSimpleDateFormat.parse(currentTime).getTime();
            question = mSimpleDateFormat.parse(questionTime).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return current - question;
    }

    /**
     * 返回日期差
     *
     * @param endTime
     * @return 天数 -1表示出现异常
     */
    public static int getDayDistance(String endTime) {
        long mss = 0;
        try {
            // Positive when endTime lies in the future.
            mss = mSimpleDateFormat.parse(endTime).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            LogUtil.e(TAG, "格式化日期异常");
            return -1;
        }

        double distance = (double) mss / (1000 * 60 * 60 * 24);

        // An endTime less than one day in the past counts as 0 days.
        if (distance <= 0 && distance > -1) {
            return 0;
        }

        // Rounds up, so 1.2 days ahead gives 2 and 0.3 gives 1; 1.5 days in the past gives -1, the
        // same value returned on a parse failure.
        int days = (int) Math.ceil(distance);

        return days;
    }

    public static String dateToWeek(String datetime) {
        String[] weekDays = {"(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历的实例

        try {
            // If parsing fails, the calendar keeps the current time, so today's weekday is
            // returned.
            cal.setTime(mSimpleDateFormat.parse(datetime)); // 将字符串转换为date类型
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays from 0 to 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。

        if (w < 0)
            w = 0;

        return weekDays[w];
    }


    /**
     * 将2018-07-31 21:02:34 格式 转换为  2018.07.31 (周二) 21: 02
     * @param time
     * @return
     */
    public static String dateToDate(String time) {
        try {
            // Strings lacking either '-' or ':' are returned as given, and any exception, such as
            // a missing time part, also returns the input unchanged.
            if (time.contains("-") && time.contains(":")) {
                String[] split1 = time.trim().split(" ");
                String s = split1[0];
                String replace = s.replaceAll("-", ".");
                String[] split2 = split1[1].split(":");
                // The weekday comes from dateToWeek parsing the untrimmed original; if that parse
                // fails, today's weekday is used and nothing reaches the catch.
                time = replace + " " + TimeFormatUtils.dateToWeek(time) + " " + split2[0] + ": " + split2[1];
            }
        } catch (Exception e) {
            // 格式不符时原样返回
        }
        return time;
    }

    /**
     * 把毫秒值转换为时间
     * @param mm
     * @return
     */
    public static String formatLongToTimeStr(Long mm) {
        // Seconds are dropped: 3,725,000 ms is 3725 s, then 62 min 5 s, then 1 h 2 min, giving
        // "1H2分后". A negative value gives "0H0分后", and a null mm throws on unboxing.
        int hour = 0;
        int minute = 0;
        int second = (int) (mm / 1000);
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        return hour + "H" + minute + "分后";
    }

    /**
     * 判断是否是今天
     * @param day
     * @return
     * @throws ParseException
     */
    public static boolean isToday(String day) throws ParseException {
        // Matches on year and day-of-year in the default time zone. A day that does not fit the
        // pattern propagates ParseException to the caller.
        boolean flag = false;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        calendar.setTime(date);

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(day).getTime());

        pre.setTime(predate);
        if (pre.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            if (pre.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 判断是不是本周
     * @param longTime
     * @return
     */
    public static boolean isThisWeek(long longTime){
        Calendar calendar = Calendar.getInstance();
        // The week of now is read before setTime reuses the same calendar for longTime. Only
        // WEEK_OF_YEAR is compared, and the year plays no part.
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(longTime));
        int timeWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        return timeWeek==currentWeek;
    }




    /**
     * @param timeLong 毫秒值
     * @return
     */
    public static String getDayType(long timeLong) {
        // Today gives "HH:mm", yesterday "昨天 HH:mm", another day of the same week "星期X HH:mm", and
        // an earlier week "yyyy-MM-dd HH:mm". Another year, or a same-year week after the current
        // one, leaves formatter null and returns "".
        Calendar currentDate = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        currentDate.setTime(date);

        Calendar needJudgeCalendar = Calendar.getInstance();
        Date needJudgeDate = new Date(timeLong);
        needJudgeCalendar.setTime(needJudgeDate);

        SimpleDateFormat formatter = null;
        String dateStr = "";
        if (needJudgeCalendar.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR)) {
        } else {
            boolean isYesterDay = false;
            boolean isSameWeek = false;
            // Day-of-year difference is meaningful only because the years match; January 1 never
            // labels December 31 as 昨天, since that pair takes the year branch.
            int dayDiff = currentDate.get(Calendar.DAY_OF_YEAR) - needJudgeCalendar.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {//今天
                formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
            } else if (dayDiff == 1) {//昨天
                formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
                isYesterDay = true;
            } else {
                int currentWeek = currentDate.get(Calendar.WEEK_OF_YEAR);
                int weekOfYear = needJudgeCalendar.get(Calendar.WEEK_OF_YEAR);
                // Week boundaries depend on the default locale's first day of the week.
                if (weekOfYear == currentWeek) {
                    isSameWeek = true;
                    formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
                } else if (weekOfYear < currentWeek) {
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                }
            }

            if (isYesterDay) {
                dateStr = "昨天";
            } else if (isSameWeek) {
                dateStr = getWeekDayStr(needJudgeCalendar.get(Calendar.DAY_OF_WEEK));
            }

        }
        if (formatter != null) {
            // A space goes between prefix and clock time only when a prefix was set.
            if (!TextUtils.isEmpty(dateStr)) {
                dateStr = dateStr + " ";
            }
            dateStr = dateStr + formatter.format(new Date(timeLong));
        }
        return dateStr;
    }

    /**
     * Values 1 (Sunday) to 7 (Saturday) map to 星期日 to 星期六; any other value returns the bare "星期".
     */
    public static String getWeekDayStr(int week){
        String dateStr = "星期";
        switch (week) {
            case 1:
                dateStr = "星期" + "日";
                break;
            case 2:
                dateStr = "星期" + "一";
                break;
            case 3:
                dateStr = "星期" + "二";
                break;
            case 4:
                dateStr = "星期" + "三";
                break;
            case 5:
                dateStr = "星期" + "四";
                break;
            case 6:
                dateStr = "星期" + "五";
                break;
            case 7:
                dateStr = "星期" + "六";
                break;
        }
        return dateStr;
    }

    public static String getMDStr(String dateStr){
        // A parse failure makes getLongTime return -1, which formats as a real month-day near the
        // epoch instead of failing.
        long longTime = getLongTime(dateStr);
        return new SimpleDateFormat("MM-dd").format(new Date(longTime));
    }


    /** 获取今天 0 点0了 分0秒的时间戳*/
    public static Long getTimesmorning(){
        // Zeroing every field below the day gives local midnight, which getTimePoint uses as the
        // start of today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);/*24小时制*/
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // Same Sunday-first indexing as dateToWeek, but without parentheses.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * 将时间戳转换为 刚刚、昨天、星期几 或 yyyy-MM-dd 等描述
     * @param time
     * @return
     */
    public static String getTimePoint(Long time){
        Long now = new Date().getTime();
        // The null check must come first, because time > now unboxes time.
        if (time == null || time > now) {
            return "刚刚";
        }
        Date createday = new Date(time);
        // Before midnight: within the prior 24 hours gives 昨天, within six days before midnight the
        // weekday name, older times yyyy-MM-dd; each comparison calls getTimesmorning again.
        if (time < getTimesmorning()) {
            if (time >= getTimesmorning() - 24 * 60 * 60 * 1000) {
                return "昨天";
            }else if (time >= getTimesmorning() - 24 * 60 * 60 * 1000 * 6) {
                return getWeekOfDate(createday);
            }else{
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                return format.format(createday);
            }
        } else {
            return getInterval(time);
        }
    }

    /**
     * 获取时间差并以自定义格式返回
     * @param t
     * @return
     */
    public static String getInterval(Long t) {
        long now = new Date().getTime();
        String returnStr = "";
        long interval = now - t;
        long second = interval / 1000;
        long minute = interval / (1000 * 60);
        long hour = interval / (1000 * 60 * 60);
        long day = hour / 24;
        // Checks go from the smallest unit up: under 60 s gives 刚刚, then minutes, hours, days
        // under 30, and otherwise yyyy-MM-dd HH:mm.
        if (second < 60 && second >= 0) {
            returnStr = "刚刚";
        } else if (minute < 60 && minute > 0) {
            // The interval is already under an hour here, so the remainder equals the minute
            // count: 5 min 40 s gives 5分钟前.
            int minuteRemainder = (int) (interval % (1000 * 60 * 60) / (1000 * 60));
            returnStr = minuteRemainder + "分钟前";
        } else if (hour < 24 && hour >= 0) {
            returnStr = (int) hour + "小时前";
        } else if (day < 30 && day >= 0) {
            returnStr = (int) day + "天前";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            ParsePosition pos = new ParsePosition(0);
            Date createday = new Date(t);
            returnStr = format.format(createday);
        }
        return returnStr;
    }

}
