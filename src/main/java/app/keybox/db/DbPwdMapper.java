/*
 * Converts the in-memory password model into Room row beans for storage. toDbPwd flattens one
 * PasswordEntry into a DbPwd with child lists, covering its attachments, extras, sub-passwords,
 * third-party links and custom fields. toDbPwdGroup applies it to every entry of a GroupInfo. Each
 * model field goes to the column that PwdBeanMapper.toPwdBean reads back into that same field, so
 * the two mappers have to be edited as a pair. Only the modify time is not carried over: it is
 * stamped here with the current time.
 */
package app.keybox.db;

import android.text.TextUtils;

import app.log.ErrorReporter;
import app.model.Attachment;
import app.model.Extra;
import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.model.SubPassword;
import app.model.ThirdPartLink;

import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DbPwdMapper {
    public static final Logger LOG = LoggerFactory.getLogger(DbPwdMapper.class);

    /**
     * Returns null, with no partial output, when the tag names cannot be turned into JSON. Every
     * empty array or map in the input is stored as null rather than as an empty string or list.
     */
    public static final DbPwd toDbPwd(final PasswordEntry in) {
        DbPwd out = new DbPwd();
        out.setId(in.pwdId);
        // The enum is stored by its name(), which toPwdBean turns back into the constant.
        out.setType(in.type == null ? null : in.type.name());
        out.setGroupId(in.groupId);
        out.setName(in.title);
        out.setLogo(in.account);
        out.setAccount(in.name);
        out.setBindPhone(in.password);
        out.setBindEmail(in.url);
        out.setBindIdCard(in.notes);
        out.setUrl(in.email);
        out.setAndroidPkg(in.phone);
        out.setPassword(in.pin);
        out.setRandPassConfig(in.question);
        out.setPassTips(in.answer);
        out.setPtnPwd(in.iconPath);
        out.setFpPwd(in.fingerprintType == null ? null : in.fingerprintType.name());
        String mnemonics = null;
        // Tags are kept as one JSON array string, so {"a","b"} becomes ["a","b"], which toPwdBean
        // parses back element by element.
        if (in.tagNames != null && in.tagNames.length != 0) {
            try {
                JSONArray arr = new JSONArray(in.tagNames);
                mnemonics = arr.toString();
            } catch (JSONException e) {
                ErrorReporter.report(e);
                return null;
            }
        }
        out.setMnemonics(mnemonics);
        out.setPrivateKey(in.logo);
        String images = null;
        // Images and files are joined with commas, so {"x.png","y.png"} is stored as x.png,y.png,
        // and toPwdBean splits it on the same separator.
        if (in.imgs != null && in.imgs.length != 0) {
            images = TextUtils.join(",", in.imgs);
        }
        out.setImgs(images);
        String files = null;
        if (in.files != null && in.files.length != 0) {
            files = TextUtils.join(",", in.files);
        }
        out.setFiles(files);

        List<DbDownGrade> downGrades = null;
        Attachment[] attachments = in.attachments;
        if (attachments != null && attachments.length != 0) {
            // Each attachment becomes one DbDownGrade in array order, with key, value and hint
            // going to code, title and value.
            downGrades = new ArrayList<>(attachments.length);
            for (int i = 0; i < attachments.length; i++) {
                Attachment ai = attachments[i];
                DbDownGrade dg = new DbDownGrade();
                dg.setCode(ai.key);
                dg.setTitle(ai.value);
                dg.setValue(ai.hint);
                downGrades.add(dg);
            }
        }
        out.setDownGrades(downGrades);
        List<DbQa> dbQas = null;
        Extra[] extras = in.extras;
        if (extras != null && extras.length != 0) {
            dbQas = new ArrayList<>(extras.length);
            for (int i = 0; i < extras.length; i++) {
                Extra ei = extras[i];
                DbQa aa = new DbQa();
                aa.setQuestion(ei.key);
                aa.setAnswer(ei.value);
                dbQas.add(aa);
            }
        }
        out.setQas(dbQas);
        List<DbSubPwd> dbSubs = null;
        SubPassword[] subPwds = in.subPasswords;
        if (subPwds != null && subPwds.length != 0) {
            dbSubs = new ArrayList<>(subPwds.length);
            for (int i = 0; i < subPwds.length; i++) {
                SubPassword si = subPwds[i];
                DbSubPwd sb = new DbSubPwd();
                sb.setName(si.key);
                sb.setPassword(si.value);
                dbSubs.add(sb);
            }
        }
        out.setSubPasswords(dbSubs);
        List<DbThirdPart> thirdParts = null;
        ThirdPartLink[] links = in.thirdPartLinks;
        if (links != null && links.length != 0) {
            thirdParts = new ArrayList<>(links.length);
            for (int i = 0; i < links.length; i++) {
                ThirdPartLink tpi = links[i];
                DbThirdPart tp = new DbThirdPart();
                tp.setLogo(tpi.name);
                // The link id is another password's id; GroupMergeTask rewrites it when imported
                // passwords receive new ids.
                tp.setLinkId(tpi.pwdId);
                tp.setAccount(tpi.account);
                tp.setPassword(tpi.password);
                thirdParts.add(tp);
            }
        }
        out.setThirdPartPasswords(thirdParts);
        List<DbExtras> dbExtras = null;
        LinkedHashMap<String, String> customs = in.customFields;
        if (customs != null && customs.size() != 0) {
            // Custom fields are copied in the LinkedHashMap's insertion order, one DbExtras per
            // key.
            dbExtras = new ArrayList<>(customs.size());
            for (Map.Entry<String, String> ci : customs.entrySet()) {
                DbExtras ex = new DbExtras();
                ex.setKey(ci.getKey());
                ex.setValue(ci.getValue());
                dbExtras.add(ex);
            }
        }
        out.setExtras(dbExtras);

        out.setFavorite(in.favorite);
        out.setRemark(in.remark);
        out.setRefCnt(in.sortOrder);

        out.setExpireTime(in.createTime);
        out.setCreateTime(in.updateTime);
        // The modify time is always the moment of conversion, not a value taken from the entry.
        out.setModifyTime(new Date());
        return out;
    }

    public static final DbPwdGroup toDbPwdGroup(final GroupInfo in) {
        DbPwdGroup out = new DbPwdGroup();
        out.id = in.groupId;
        out.name = in.name;
        out.order = in.sortOrder;

        // A group without an item list gets no passwords list assigned; otherwise each item is
        // converted with toDbPwd in list order.
        if (in.items != null) {
            List<DbPwd> items = new ArrayList<>(in.items.size());
            for (PasswordEntry pwd : (List<PasswordEntry>) in.items) {
                items.add(toDbPwd(pwd));
            }
            out.passwords = items;
        }
        return out;
    }
}
