/*
 * Turns amounts, percentages, dates, sizes and artist data into display strings, and attaches a
 * clickable link span to a TextView. The cents-based money helpers floor to two decimals with a
 * "#,##0.00" pattern, then drop the fraction only when it is all zeros. UserPrefs.getLanguage()
 * decides whether that fraction is expected after a comma (language 4) or a dot. The size helpers
 * read the SP_UNIT preference, where 0 means inches and any other value centimetres. The city
 * helpers turn a list of favourite ids into a position-keyed map and join its ids or names with
 * commas.
 */
package com.ixsavio.epsilonartshare.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.R;
import com.ixsavio.epsilonartshare.activity.info.InfoWebActivity;
import com.ixsavio.epsilonartshare.result.ArtWorkListResult;
import com.ixsavio.epsilonartshare.result.ArtworkDetailsResult;
import com.ixsavio.epsilonartshare.result.CityAndTypeResult;
import com.ixsavio.epsilonartshare.result.NoticeDetailsResult;
import com.ixsavio.epsilonartshare.result.OrderResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TextFormatter {

    /**
     * value is in cents and null counts as 0. With dot-decimal symbols and a language other than
     * 4: 123456 gives "1,234.56 USD", 123400 gives "1,234 USD", and 150 gives "1.50 USD".
     */
    public static String formatCurrency(Long value) {
        Long amount = (value == null) ? 0L : value;
        BigDecimal money = new BigDecimal(amount)
                .divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR);
        // With no locale given, the separators come from the default locale, not from the language
        // setting.
        DecimalFormat formatter = new DecimalFormat("#,##0.00");
        formatter.setRoundingMode(RoundingMode.FLOOR);
        String result = formatter.format(money.doubleValue());
        int language = UserPrefs.getLanguage();
        // Language 4 uses a comma as the decimal separator.
        if (language == 4) {
            if (!result.contains(",00")) {
                return result + " USD";
            } else {
                if (result.indexOf(",") > 0) {
                    // The reluctant 0+?$ must still reach the end, so it removes the whole
                    // trailing run of zeros: "1.234,00" becomes "1.234," and the second pattern
                    // then drops the comma.
                    return result.replaceAll("0+?$", "").replaceAll("[,]$", "") + " USD";
                } else {
                    return result + " USD";
                }
            }
        } else {
            // With a dot for decimals and commas for grouping, ".00" can only be the fraction, so
            // only whole amounts lose it; "1,234.50" keeps both digits.
            if (!result.contains(".00")) {
                return result + " USD";
            } else {
                if (result.indexOf(".") > 0) {
                    // Zeros to the left of the dot stop the strip: "100.00" becomes "100." and
                    // then "100".
                    return result.replaceAll("0+?$", "").replaceAll("[.]$", "") + " USD";
                } else {
                    return result + " USD";
                }
            }
        }
    }

    /**
     * The division happens in double and the formatter floors any extra digits, so 12345.9 gives
     * "123.45 USD".
     */
    public static String formatDollarCents(double cents) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.FLOOR);
        String formatCurrency = format.format(cents / 100f);
        int language = UserPrefs.getLanguage();
        if (language == 4) {
            if (!formatCurrency.contains(",00")) {
                return formatCurrency + " USD";
            } else {
                if (formatCurrency.indexOf(",") > 0) {
                    return formatCurrency.replaceAll("0+?$", "").replaceAll("[,]$", "") + " USD";
                } else {
                    return formatCurrency + " USD";
                }
            }
        } else {
            if (!formatCurrency.contains(".00")) {
                return formatCurrency + " USD";
            } else {
                if (formatCurrency.indexOf(".") > 0) {
                    return formatCurrency.replaceAll("0+?$", "").replaceAll("[.]$", "") + " USD";
                } else {
                    return formatCurrency + " USD";
                }
            }
        }
    }

    /**
     * Same rules as formatCurrency without the suffix: 250000 gives "2,500" and 250050 gives
     * "2,500.50".
     */
    public static String formatCurrencyPlain(Long value) {
        Long amount = (value == null) ? 0L : value;
        BigDecimal money = new BigDecimal(amount)
                .divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR);
        DecimalFormat formatter = new DecimalFormat("#,##0.00");
        formatter.setRoundingMode(RoundingMode.FLOOR);
        String result = formatter.format(money.doubleValue());
        int language = UserPrefs.getLanguage();
        if (language == 4) {
            if (!result.contains(",00")) {
                return result;
            } else {
                if (result.indexOf(",") > 0) {
                    return result.replaceAll("0+?$", "").replaceAll("[,]$", "");
                } else {
                    return result;
                }
            }
        } else {
            if (!result.contains(".00")) {
                return result;
            } else {
                if (result.indexOf(".") > 0) {
                    return result.replaceAll("0+?$", "").replaceAll("[.]$", "");
                } else {
                    return result;
                }
            }
        }
    }

    /**
     * value is already a percentage, not a ratio: 12.5 gives "12.50%", 12.0 gives "12%", and 3.999
     * floors to "3.99%".
     */
    public static String formatPercent(double value) {
        DecimalFormat currencyFormat = new DecimalFormat("#,##0.00");
        currencyFormat.setRoundingMode(RoundingMode.FLOOR);
        String result = currencyFormat.format(value);
        int language = UserPrefs.getLanguage();
        if (language == 4) {
            if (!result.contains(",00")) {
                return result + "%";
            } else {
                if (result.indexOf(",") > 0) {
                    return result.replaceAll("0+?$", "").replaceAll("[,]$", "") + "%";
                } else {
                    return result + "%";
                }
            }
        } else {
            if (!result.contains(".00")) {
                return result + "%";
            } else {
                if (result.indexOf(".") > 0) {
                    return result.replaceAll("0+?$", "").replaceAll("[.]$", "") + "%";
                } else {
                    return result + "%";
                }
            }
        }
    }

    public static String getSizeText(ArtworkDetailsResult r) {
        String sizeText = " ";
        // SP_UNIT defaults to 1, so centimetres are used until the preference is set to 0. The
        // returned text always starts with a space.
        int unit = SpUtils.getDefault().getInt("SP_UNIT", 1);
        if (unit == 0) {
            sizeText += r.getSizeIn();
        } else {
            sizeText += r.getSizeCm();
        }
        return sizeText;
    }

    /**
     * Whole days from startDate to endDate, truncated toward zero and negative when endDate is
     * earlier. Empty or null input gives ""; an unparsable date gives "0".
     */
    public static String daysBetween(String startDate, String endDate) {
        int days = 0;
        String result = "";
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return result;
        } else {
            // Only strings that contain a dot are trimmed, first losing trailing zeros and then a
            // trailing dot, before they are parsed.
            if (startDate.lastIndexOf(".") >= 0) {
                startDate = startDate.replaceAll("0+?$", "").replaceAll("[.]$", "");
            }
            if (endDate.lastIndexOf(".") >= 0) {
                endDate = endDate.replaceAll("0+?$", "").replaceAll("[.]$", "");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Parsing in UTC makes every day exactly 86,400,000 ms long, so daylight-saving shifts
            // cannot produce a partial day.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date start = sdf.parse(startDate);
                long startMs = start.getTime();
                Date end = sdf.parse(endDate);
                long endMs = end.getTime();
                // The divisor 86,400,000 fits in an int, and the long difference is truncated by
                // integer division before the cast. If either parse fails, days stays 0.
                days = (int) ((endMs - startMs) / (1000 * 60 * 60 * 24));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            result = Integer.toString(days);
            return result;
        }
    }

    public static String getNoticeSizeText(NoticeDetailsResult n) {
        String sizeText = " ";
        int unit = SpUtils.getDefault().getInt("SP_UNIT", 1);
        if (unit == 0) {
            // Sizes are read from getParamsInfo() rather than from the notice itself; the SP_UNIT
            // rule is the same as in getSizeText.
            sizeText += n.getParamsInfo().getSizeIn();
        } else {
            sizeText += n.getParamsInfo().getSizeCm();
        }
        return sizeText;
    }

    /**
     * Returns exactly what getNoticeSizeText does.
     */
    public static String getNoticeSizeLabel(NoticeDetailsResult n) {
        String sizeText = " ";
        int unit = SpUtils.getDefault().getInt("SP_UNIT", 1);
        if (unit == 0) {
            sizeText += n.getParamsInfo().getSizeIn();
        } else {
            sizeText += n.getParamsInfo().getSizeCm();
        }
        return sizeText;
    }

    public static String getListSizeText(ArtWorkListResult r) {
        String sizeText = " ";
        // Same SP_UNIT rule and leading space as getSizeText, applied to a list item.
        int unit = SpUtils.getDefault().getInt("SP_UNIT", 1);
        if (unit == 0) {
            sizeText += r.getSizeIn();
        } else {
            sizeText += r.getSizeCm();
        }
        return sizeText;
    }

    /**
     * Builds two lines, each ending in a newline: the name, then the type name joined directly to
     * getSizeText's space-prefixed size.
     */
    public static String describeArtwork(ArtworkDetailsResult detail) {
        StringBuilder description = new StringBuilder();
        description.append(detail.getName()).append('\n');
        description.append(detail.getTypeName()).append(TextFormatter.getSizeText(detail)).append('\n');
        return description.toString();
    }

    public static String formatPercentValue(float ratio) {
        // NaN becomes 0, so it formats as "0.00%" rather than the format's NaN symbol.
        ratio = Float.isNaN(ratio) ? 0f : ratio;
        // The percent format multiplies by 100 using default-locale symbols. Setting the minimum
        // to 2 also raises the maximum, so 0.1234f gives "12.34%" and 0.5f gives "50.00%".
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        return percentFormat.format(new BigDecimal(ratio).doubleValue());
    }

    /**
     * cents is divided by 100 and floored to a whole number with grouping: 12345678 gives
     * "123,456".
     */
    public static String formatGrouped(float cents) {
        DecimalFormat format = new DecimalFormat("###,###,###,###");
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(cents / 100f);
    }

    /**
     * Returns the text before the first space, so "Hong Kong" gives "Hong". Null, text without a
     * space, or a leading space all give an empty string.
     */
    public static String firstWord(String line) {
        String place = "";
        if (line == null) {
            return place;
        } else if (line.indexOf(" ") != -1) {
            place = line.substring(0, line.indexOf(" "));
        } else {
            return place;
        }
        return place;
    }

    /**
     * Groups digits by three using the default locale's separator: 1234567 gives "1,234,567".
     */
    public static String formatIntGrouped(long value) {
        return new DecimalFormat("###,###,###,###").format(value);
    }

    /**
     * Identical to formatIntGrouped.
     */
    public static String formatLongGrouped(long value) {
        return new DecimalFormat("###,###,###,###").format(value);
    }

    /**
     * The artist name is bold, and a non-empty birthDeath is appended inside full-width
     * parentheses. A null result gives an empty string.
     */
    public static CharSequence artistLine(ArtworkDetailsResult artworkDetailsResult) {
        if (artworkDetailsResult == null) return "";
        String birthDeath = "";
        if (!TextUtils.isEmpty(artworkDetailsResult.getBirthDeath())) {
            birthDeath = "（" + artworkDetailsResult.getBirthDeath() + "）";
        }
        // API 24 and later take the flags argument; older versions use the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(
                    "<b>" + artworkDetailsResult.getArtistName() + "</b>" + birthDeath,
                    Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(
                    "<b>" + artworkDetailsResult.getArtistName() + "</b>" + birthDeath);
        }
    }

    /**
     * A null or empty map gives null. Ids are joined in the map's iteration order and the final
     * comma is cut, so ids 3 and 7 give "3,7".
     */
    public static String joinIds(Map<Integer, CityAndTypeResult.ContactCityResult> cityResult) {
        if (cityResult == null) {
            return null;
        }
        if (cityResult.size() == 0) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        for (Integer mapKey : cityResult.keySet()) {
            value.append(cityResult.get(mapKey).getId() + ",");
        }
        String values = value.toString();
        String resultString = values;
        // Every entry adds at least two characters, so for a non-empty map this always trims the
        // trailing comma.
        if (values.length() > 1) {
            resultString = values.substring(0, values.length() - 1);
        }
        return resultString;
    }

    /**
     * Same bold-name and parenthesised-dates pattern as artistLine, reading from an order.
     */
    public static CharSequence orderArtistLine(OrderResult order) {
        if (order == null) return "";
        String birthDeath = "";
        if (!TextUtils.isEmpty(order.getBirthDeath())) {
            birthDeath = "（" + order.getBirthDeath() + "）";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(
                    "<b>" + order.getArtistName() + "</b>" + birthDeath,
                    Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(
                    "<b>" + order.getArtistName() + "</b>" + birthDeath);
        }
    }

    /**
     * Same pattern as artistLine, reading from notice details.
     */
    public static CharSequence noticeArtistLine(NoticeDetailsResult noticeDetails) {
        if (noticeDetails == null) return "";
        String birthDeath = "";
        if (!TextUtils.isEmpty(noticeDetails.getBirthDeath())) {
            birthDeath = "（" + noticeDetails.getBirthDeath() + "）";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(
                    "<b>" + noticeDetails.getArtistName() + "</b>" + birthDeath,
                    Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(
                    "<b>" + noticeDetails.getArtistName() + "</b>" + birthDeath);
        }
    }

    /**
     * No grouping and no fraction digits; the default HALF_EVEN rounding turns 2.5 into "2" and
     * 3.5 into "4".
     */
    public static String formatWholeDouble(double f) {
        return new DecimalFormat("###########").format(f);
    }

    /**
     * "12.0" gives "12", "12.5" is unchanged, and null gives an empty string.
     */
    public static String stripTrailingZero(String value) {
        if (value == null) {
            return "";
        }
        return value.endsWith(".0") ? value.replace(".0", "") : value;
    }

    /**
     * text must start with the agree_to text and be at least as long, or setSpan throws. Type
     * 1 opens page id 11, type 2 id 10; other types make the click do nothing.
     */
    public static void setLinkText(final Context context, TextView textView, String text, final int type) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Everything after the "agree to" prefix is clickable.
        int start = context.getString(R.string.agree_to).length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, InfoWebActivity.class);
                if (type == 1) {
                    intent.putExtra("webUrlId", 11);
                    context.startActivity(intent);
                } else if (type == 2) {
                    intent.putExtra("webUrlId", 10);
                    context.startActivity(intent);
                }
            }
        }, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it onClick
        // never fires.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
    }

    /**
     * Same null, ordering and trimming rules as joinIds, but joining getCityName() values.
     */
    public static String joinCityNames(Map<Integer, CityAndTypeResult.ContactCityResult> cityResult) {
        if (cityResult == null) {
            return null;
        }
        if (cityResult.size() == 0) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        for (Integer mapKey : cityResult.keySet()) {
            value.append(cityResult.get(mapKey).getCityName() + ",");
        }
        String values = value.toString();
        String resultString = values;
        if (values.length() > 1) {
            resultString = values.substring(0, values.length() - 1);
        }
        return resultString;
    }

    // Keys of the returned map are positions in the city list.
    public static Map<Integer, CityAndTypeResult.ContactCityResult> mapCitiesById(List<Integer> favoriteCityID, List<CityAndTypeResult.ContactCityResult> cityResult) {
        // Empty favourite or city lists give null, while lists with no matching ids give an empty
        // map. Favourites [7] with id 7 at index 2 give {2: that city}.
        Map<Integer, CityAndTypeResult.ContactCityResult> maps = new ArrayMap<>();
        if (favoriteCityID.size() == 0) {
            return null;
        }
        if (cityResult.size() == 0) {
            return null;
        }
        for (int i = 0; i < favoriteCityID.size(); i++) {
            for (int j = 0; j < cityResult.size(); j++) {
                // Every city entry carrying a favourite id is kept under its own position, and a
                // repeated favourite id writes the same key again.
                if (cityResult.get(j).getId() == favoriteCityID.get(i).intValue()) {
                    maps.put(j, cityResult.get(j));
                }
            }
        }
        return maps;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
