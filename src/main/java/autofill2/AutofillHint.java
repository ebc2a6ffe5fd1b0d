/*
 * Defines the standard autofill hints and loads each one's metadata from the std_hint XML resource
 * when the enum class initializes. Each constant's constructor opens the XML, moves to the element
 * named by its string, and reads aliases, value types, save-info names and a sensitivity flag into
 * final fields. It then calls toValueTypes and toSaveInfoFlags, in that order, to turn the
 * value-type and save-info names into Android codes. All of this runs during class initialization,
 * so an exception in any one constant's constructor leaves the whole enum unusable.
 */
package autofill2;

import me.jzn.core.utils.ArrayUtil;
import android.content.res.XmlResourceParser;
import android.service.autofill.SaveInfo;

import app.assist.parse.BooleanAttrs;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.alib.ALib;
import app.util2.RawResourceUtils;
import app.util2.XmlParserUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public enum AutofillHint {
    /**
     * Each constant's string is the XML element name looked up in std_hint, and it also becomes
     * the first input to aliases. It must match the element name exactly, for example
     * postalAddress for POSTAL_ADDRESS.
     */
    USERNAME("username"),

    PASSWORD("password"),

    EMAIL("email"),

    PHONE("phone"),

    FAX("fax"),

    /**
     * 姓名
     */
    NAME("name"),

    /**
     * 姓
     */
    FAMILY_NAME("family-name"),

    /**
     * 名
     */
    GIVEN_NAME("given-name"),

    POSTAL_CODE("postal-code"),

    /**
     * 地址
     */
    POSTAL_ADDRESS("postalAddress"),

    /**
     * 信用卡号
     */
    CC_NUMBER("cc-number"),

    /**
     * 信用卡类型，visa 啥的
     */
    CC_TYPE("cc-type"),

    /**
     * 信用卡背面的安全码
     */
    CC_CSC("cc-csc"),

    CC_NAME("cc-name"),

    /**
     * <lastname 组成部分>
     */
    CC_FAMILY_NAME("cc-family-name"),

    /**
     * <firstname 组成部分>
     */
    CC_GIVEN_NAME("cc-given-name"),

    /**
     * <中间名 组成部分>
     */
    CC_ADDITIONAL_NAME("cc-additional-name"),

    /**
     * 信用卡到期日
     */
    CC_EXP("cc-exp"),

    /**
     * 信用卡到期月
     */
    CC_EXP_MONTH("cc-exp-month"),

    /**
     * 信用卡到期年
     */
    CC_EXP_YEAR("cc-exp-year");

    /**
     * Holds the element name and the names from the comma-separated alias attribute, joined by
     * ArrayUtil.merge with the element name passed first.
     */
    public final String[] aliases;
    /**
     * 该hint支持的值类型
     */
    public final int[] valueTypes;

    /**
     * Bitwise OR of SaveInfo.SAVE_DATA_TYPE_* flags, built by toSaveInfoFlags from the save-info
     * attribute.
     */
    public final int saveInfoFlags;

    /**
     * Read by BooleanAttrs.parseBoolean while the parser is still on this hint's start tag.
     */
    public final boolean sensitive;

    /**
     * Runs once for each constant and opens a new parser on R.xml.std_hint each time, so every
     * constant scans the resource again from the start.
     */
    private AutofillHint(String xmlElementName) {
        XmlResourceParser parser = null;
        try {
            parser = RawResourceUtils.resources.getXml(R.xml.std_hint);
            // skipToTag moves forward to this constant's element. require with event type 2
            // (XmlPullParser.START_TAG) then confirms the parser is on that start tag, so the
            // attribute reads below come from the right element.
            XmlParserUtils.skipToTag(parser, xmlElementName);
            parser.require(2, (String) null, xmlElementName);

            String alias = XmlParserUtils.getAttribute(parser, "alias");
            String[] aliasArray;
            // A missing alias attribute passes null, not an empty array, to ArrayUtil.merge.
            if (alias == null) {
                aliasArray = null;
            } else {
                aliasArray = alias.split(",");
            }

            this.aliases = ArrayUtil.merge(new String[]{xmlElementName}, aliasArray);
            String valueTypeText = XmlParserUtils.getAttribute(parser, "value-type");
            String[] strValueTypes;
            if (valueTypeText == null) {
                strValueTypes = null;
            } else {
                strValueTypes = valueTypeText.split(",");
            }

            // In debug builds this stops construction when value-type is missing or splits to
            // nothing. String.split drops trailing empty strings, so "," yields length 0, while ""
            // yields one empty string.
            if (ALib.isDebug()) {
                if (strValueTypes == null) {
                    throw new ShouldNotRunHereException("no value-type from xml");
                }

                if (strValueTypes.length == 0) {
                    throw new ShouldNotRunHereException("no value-type from xml");
                }
            }

            this.valueTypes = toValueTypes(strValueTypes);
            String saveInfo = XmlParserUtils.getAttribute(parser, "save-info");
            String[] saveInfos;
            if (saveInfo != null) {
                saveInfos = saveInfo.split(",");
            } else {
                saveInfos = null;
            }

            // Applies the same debug-only guard to save-info.
            if (ALib.isDebug()) {
                if (saveInfos == null) {
                    throw new ShouldNotRunHereException("no save-info from xml");
                }

                if (saveInfos.length == 0) {
                    throw new ShouldNotRunHereException("no save-info from xml");
                }
            }

            this.saveInfoFlags = toSaveInfoFlags(saveInfos);
            this.sensitive = BooleanAttrs.parseBoolean(parser);
            // The partition attribute is only required to be present; its value is not kept.
            String partition = XmlParserUtils.getAttribute(parser, "partition");
            androidx.lifecycle.CommonHelpers.requireNonNull(partition);
        } catch (XmlPullParserException | IOException e) {
            throw new ShouldNotRunHereException(e);
        } finally {
            // Closes the resource parser however the parse ends.
            parser.close();
        }
    }

    /**
     * Maps names to View.AUTOFILL_TYPE_* codes in order, so "TEXT,DATE" gives {1, 4}. Unknown
     * names are dropped outside debug mode. In debug mode one goes to ThrowHelper.throwUnreachable, and the method
     * returns null.
     */
    public static int[] toValueTypes(String[] valueTypes) {
        // Sized to the input length as an upper bound; names that are dropped make the list
        // shorter.
        ArrayList list = new ArrayList<>(valueTypes.length);
        for (String type : valueTypes) {
            if ("TEXT".equals(type)) {
                list.add(1);
            } else if ("LIST".equals(type)) {
                list.add(3);
            } else if ("DATE".equals(type)) {
                list.add(4);
            } else if ("TOGGLE".equals(type)) {
                list.add(2);
            } else if (ALib.isDebug()) {
                ThrowHelper.throwUnreachable(android.support.v4.media.StringConcat.embedValue("unkown autofilltype:", type, ",see View.AUTOFILL_TYPE_"));
                return null;
            }
        }

        // The array is sized from the list, not from the input, so dropped names leave no zero
        // gaps. The loop unboxes each Integer in order.
        int[] result = new int[list.size()];
        int i = 0;
        int size = list.size();
        while (i < size) {
            result[i] = (Integer) list.get(i);
            ++i;
        }

        return result;
    }

    /**
     * ORs in one bit for each name, so order and duplicates don't matter. For example {"USERNAME",
     * "PASSWORD", "USERNAME"} gives 8 | 1 = 9. The array and every element must be non-null,
     * because the loop and the string switch dereference them.
     */
    public static int toSaveInfoFlags(final String[] sources) {
        int flags = 0;

        for (String i : sources) {
            switch (i) {
                // GENERIC is accepted but sets no bit, matching SaveInfo.SAVE_DATA_TYPE_GENERIC
                // being 0. An array holding only GENERIC yields 0.
                case "GENERIC":
                    break;
                case "USERNAME":
                    flags |= SaveInfo.SAVE_DATA_TYPE_USERNAME;
                    break;
                case "PASSWORD":
                    flags |= SaveInfo.SAVE_DATA_TYPE_PASSWORD;
                    break;
                case "ADDRESS":
                    flags |= SaveInfo.SAVE_DATA_TYPE_ADDRESS;
                    break;
                case "EMAIL_ADDRESS":
                    flags |= SaveInfo.SAVE_DATA_TYPE_EMAIL_ADDRESS;
                    break;
                case "GENERIC_CARD":
                    flags |= SaveInfo.SAVE_DATA_TYPE_GENERIC_CARD;
                    break;
                case "CREDIT_CARD":
                    flags |= SaveInfo.SAVE_DATA_TYPE_CREDIT_CARD;
                    break;
                case "DEBIT_CARD":
                    flags |= SaveInfo.SAVE_DATA_TYPE_DEBIT_CARD;
                    break;
                case "PAYMENT_CARD":
                    flags |= SaveInfo.SAVE_DATA_TYPE_PAYMENT_CARD;
                    break;
                default:
                    // Outside debug mode an unknown name is skipped. In debug mode it goes to
                    // ThrowHelper.throwUnreachable, and the whole result becomes 0.
                    if (ALib.isDebug()) {
                        ThrowHelper.throwUnreachable(android.support.v4.media.StringConcat.embedValue("unkown saveinfo:", i, ",see SaveInfo.SAVE_DATA_TYPE_"));
                        return 0;
                    }
            }
        }
        return flags;
    }
}
