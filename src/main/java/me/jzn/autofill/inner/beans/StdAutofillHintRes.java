/*
 * Lists the standard autofill hints, each filled with settings read from the std_hint XML
 * resource: accepted names, allowed View autofill types, SaveInfo data types, multi-segment
 * matching and partition. Each constant's constructor opens the resource, moves to the element
 * named by its hint name and reads the attributes, so the resource is parsed once per constant
 * when the enum class is first initialised. matches tests a page field key against the names,
 * isValueTypeMatch tests a view's autofill type, and getSaveInfo gives the SaveInfo mask. valueOf
 * and toHint convert to and from the storage enum by constant name.
 */
package me.jzn.autofill.inner.beans;

import static android.view.View.AUTOFILL_TYPE_DATE;
import static android.view.View.AUTOFILL_TYPE_LIST;
import static android.view.View.AUTOFILL_TYPE_TEXT;
import static android.view.View.AUTOFILL_TYPE_TOGGLE;

import android.content.res.XmlResourceParser;
import android.service.autofill.SaveInfo;

import com.peldefen.keybox.beans.enums.StdAutofillHint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jzn.alib.ALib;
import me.jzn.alib.utils.ResUtil;
import me.jzn.alib.utils.XmlXppUtil;
import me.jzn.autofill.R;
import me.jzn.autofill.inner.utils.XppUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.ArrayUtil;
import me.jzn.core.utils.ListUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 从xml中配置导入的
 * @see R.xml#std_hint
 */
public enum StdAutofillHintRes {
    USERNAME("username"),
    PASSWORD("password"),
    EMAIL("email"),
    PHONE("phone"),
    FAX("fax"),
    NAME("name"),
    FAMILY_NAME("family-name"),
    GIVEN_NAME("given-name"),
    POSTAL_CODE("postal-code"),
    POSTAL_ADDRESS("postalAddress"),

    CC_NUMBER("cc-number"),
    CC_TYPE("cc-type"),
    CC_CSC("cc-csc"),//CVC/CVV
    CC_NAME("cc-name"),
    CC_FAMILY_NAME("cc-family-name"),
    CC_GIVEN_NAME("cc-given-name"),
    CC_ADDITIONAL_NAME("cc-additional-name"),
    CC_EXP("cc-exp"),
    CC_EXP_MONTH("cc-exp-month"),
    CC_EXP_YEAR("cc-exp-year"),

    ;

    /**
     * Overloads the generated valueOf(String): null gives null, and a name that is not a constant
     * here throws IllegalArgumentException.
     */
    public static StdAutofillHintRes valueOf(StdAutofillHint hint){
        if(hint==null) return null;
        return StdAutofillHintRes.valueOf(hint.name());
    }
    public StdAutofillHint toHint(){
        return StdAutofillHint.valueOf(this.name());
    }


    // StdHints.USERNAME->array:{"username"}
    private final String[] mHintNames;


    //View.AUTOFILL_TYPE_*，来自xml中的value-type
    private final int[] mValueTypes;


    //value用SaveInfo.SAVE_DATA_TYPE_ADDRESS,.
    private final int mSaveInfo;

    /**
     * When set, matches accepts keys that start with a hint name instead of requiring equality.
     */
    private final boolean mMultiSeg;
    private Partition mPartition;


    /**
     * Runs during enum class initialisation, so any failure here surfaces as an
     * ExceptionInInitializerError and makes the whole enum unusable.
     */
    StdAutofillHintRes(String hintName) {
        XmlResourceParser parser = null;
        try {
            parser = ResUtil.getXml(R.xml.std_hint);
            XmlXppUtil.nextTag(parser, true, hintName);
            // Throws XmlPullParserException unless the parser now sits on the start tag named
            // after this hint, which turns a missing entry into an error.
            parser.require(XmlPullParser.START_TAG, null, hintName);
            String[] aliasNames = XppUtil.getArrayAttr(parser,"alias");
            // The primary name comes first, followed by any aliases.
            mHintNames = ArrayUtil.merge(new String[]{hintName},aliasNames);

            String[] valueTypeStrs = XppUtil.getArrayAttr(parser,"value-type");
            // The check is made only in debug builds; in release an empty attribute is passed on
            // and may give no allowed types.
            if(ALib.isDebug()&&(valueTypeStrs==null||valueTypeStrs.length==0)){
                throw new ShouldNotRunHereException("no value-type from xml");
            }
            mValueTypes = _parseValueType(valueTypeStrs);

            String[] saveInfoStrs = XppUtil.getArrayAttr(parser,"save-info");
            if(ALib.isDebug()&&(saveInfoStrs==null||saveInfoStrs.length==0)){
                throw new ShouldNotRunHereException("no save-info from xml");
            }
            mSaveInfo = _parseSaveInfo(saveInfoStrs);

            mMultiSeg = XppUtil.getBooleanAttr(parser,"multi-seg");
            // Partition.valueOf throws if the attribute names no Partition constant.
            mPartition = Partition.valueOf(XppUtil.getStringAttr(parser,"partition"));
        } catch (XmlPullParserException| IOException e) {
            throw new ShouldNotRunHereException(e);
        } finally {
            // The parser is closed on every path, including after a parse error.
            parser.close();
        }

    }
    /**
     * Maps each name to a View.AUTOFILL_TYPE_* value, keeping order; for example {"TEXT","DATE"}
     * gives {AUTOFILL_TYPE_TEXT, AUTOFILL_TYPE_DATE}.
     */
    private static int[] _parseValueType(String[] valueTypeStrs){
        List<Integer> checkedList = new ArrayList(valueTypeStrs.length);
        for (String valueTypeStr : valueTypeStrs) {
            if("TEXT".equals(valueTypeStr)){
                checkedList.add(AUTOFILL_TYPE_TEXT);
            }else if("LIST".equals(valueTypeStr)){
                checkedList.add(AUTOFILL_TYPE_LIST);
            }else if("DATE".equals(valueTypeStr)){
                checkedList.add(AUTOFILL_TYPE_DATE);
            }else if("TOGGLE".equals(valueTypeStr)){
                checkedList.add(AUTOFILL_TYPE_TOGGLE);
            }else{
                // In release builds an unknown name is skipped, so the array can be shorter than
                // the input.
                if(ALib.isDebug()){
                    throw new ShouldNotRunHereException("unkown autofilltype:"+valueTypeStr+",see View.AUTOFILL_TYPE_");
                }
            }
        }
        return ListUtil.toIntArray(checkedList);
    }
    /**
     * ORs the matching SaveInfo.SAVE_DATA_TYPE_* flags into one mask, for example
     * {"USERNAME","PASSWORD"} gives SAVE_DATA_TYPE_USERNAME | SAVE_DATA_TYPE_PASSWORD; an empty
     * input gives 0.
     */
    private static int _parseSaveInfo(String[] saveInfoStrs){
        int types = 0;
        for (String saveInfoStr : saveInfoStrs) {
            if("GENERIC".equals(saveInfoStr)){
                types |= SaveInfo.SAVE_DATA_TYPE_GENERIC;
            }else if("USERNAME".equals(saveInfoStr)){
                types |= SaveInfo.SAVE_DATA_TYPE_USERNAME;
            }else if("PASSWORD".equals(saveInfoStr)){
                types |= SaveInfo.SAVE_DATA_TYPE_PASSWORD;
            }else if("ADDRESS".equals(saveInfoStr)){
                types |= SaveInfo.SAVE_DATA_TYPE_ADDRESS;
            }else if("EMAIL_ADDRESS".equals(saveInfoStr)){
                types |= SaveInfo.SAVE_DATA_TYPE_EMAIL_ADDRESS;
            }else if("GENERIC_CARD".equals(saveInfoStr)){
                types |= SaveInfo.SAVE_DATA_TYPE_GENERIC_CARD;
            }else if("CREDIT_CARD".equals(saveInfoStr)){
                types |= SaveInfo.SAVE_DATA_TYPE_CREDIT_CARD;
            }else if("DEBIT_CARD".equals(saveInfoStr)){
                types |= SaveInfo.SAVE_DATA_TYPE_DEBIT_CARD;
            }else if("PAYMENT_CARD".equals(saveInfoStr)){
                types |= SaveInfo.SAVE_DATA_TYPE_PAYMENT_CARD;
            }else{
                if(ALib.isDebug()){
                    throw new ShouldNotRunHereException("unkown saveinfo:"+saveInfoStr+",see SaveInfo.SAVE_DATA_TYPE_");
                }
            }
        }
        return types;
    }

    /**
     * Case-sensitive test against the primary name and every alias; with multi-seg a key equal to
     * a name also matches, since it starts with that name.
     */
    public boolean matches(String webKey) {
        for (String name : mHintNames) {
            //PhoneNo,PhoneNo2
            if (mMultiSeg) {
                //PhoneNo2.startswith(PhoneNo)
                if(webKey.startsWith(name)){
                    return true;
                }
            } else {
                if (name.equals(webKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only if the given View autofill type is among those read from the XML; an empty list
     * matches nothing.
     */
    public boolean isValueTypeMatch(int filltype) {
        for (int type : mValueTypes) {
            if (type == filltype) {
                return true;
            }
        }
        return false;
    }
    public int getSaveInfo() {
        return mSaveInfo;
    }
    @Deprecated
    public Partition getPartition(){
        return mPartition;
    }

}
