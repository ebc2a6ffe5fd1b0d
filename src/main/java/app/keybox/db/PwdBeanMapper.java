/*
 * Converts stored Room beans back into the in-memory model, the reverse of DbPwdMapper. toPwdBean
 * rebuilds one PasswordEntry from a DbPwd and its child lists, and toPwdGroupBean does the same
 * for a DbPwdGroup and each of its passwords. Text columns holding lists are decoded here: tags
 * from a JSON array, and images and files from comma-separated strings. Empty or null stored
 * values come back as null arrays and maps, never as empty ones.
 */
package app.keybox.db;

import app.log.ErrorReporter;
import app.model.Attachment;
import app.model.Extra;
import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.model.SubPassword;
import app.model.ThirdPartLink;
import me.jzn.core.utils.EnumUtil;

import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.beans.enums.PasswordType;
import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 转换：DbPwd --> PasswordEntry
 */
public abstract class PwdBeanMapper {
    public static final Logger LOG = LoggerFactory.getLogger(PwdBeanMapper.class);

    /**
     * Returns null for the whole entry when the stored tags are not a valid JSON array, after
     * reporting the error.
     */
    public static final PasswordEntry toPwdBean(final DbPwd in) {
        final PasswordEntry out = new PasswordEntry();
        out.pwdId = in.getId();
        out.type = EnumUtil.valueOrNull(in.getType(), PasswordType.class);
        out.groupId = in.getGroupId();
        // Each column read here is the one DbPwdMapper.toDbPwd writes the same field into, for
        // example title from name and password from bindPhone.
        out.title = in.getName();
        out.account = in.getLogo();
        out.name = in.getAccount();
        out.password = in.getBindPhone();
        out.url = in.getBindEmail();
        out.notes = in.getBindIdCard();
        out.email = in.getUrl();
        out.phone = in.getAndroidPkg();
        out.pin = in.getPassword();
        out.question = in.randPassConfig;
        out.answer = in.getPassTips();
        out.iconPath = in.getPtnPwd();
        out.fingerprintType = EnumUtil.valueOrNull(in.getFpPwd(), FpType.class);
        String tags = in.getMnemonics();
        String[] tagNames = null;
        // Example: ["work","mail"] gives tagNames {"work","mail"}, in the same order.
        if (tags != null && tags.length() != 0) {
            try {
                JSONArray arr = new JSONArray(tags);
                tagNames = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    tagNames[i] = arr.getString(i);
                }
            } catch (JSONException e) {
                ErrorReporter.report(e);
                return null;
            }
        }
        out.tagNames = tagNames;
        out.logo = in.getPrivateKey();
        String imges = in.getImgs();
        String[] images = null;
        if (imges != null && imges.length() != 0) {
            // String.split drops trailing empty parts, so a,b, yields {a, b}, while ,a yields an
            // empty first name followed by a.
            images = imges.split(",");
        }
        out.imgs = images;
        String fls = in.getFiles();
        String[] files = null;
        if (fls != null && fls.length() != 0) {
            files = fls.split(",");
        }
        out.files = files;

        List<DbDownGrade> downGrades = in.getDownGrades();
        Attachment[] attachments = null;
        if (downGrades != null && downGrades.size() != 0) {
            // Each DbDownGrade goes to the same index, with code, title and value becoming key,
            // value and hint, mirroring DbPwdMapper.
            attachments = new Attachment[downGrades.size()];
            for (int i = 0; i < downGrades.size(); i++) {
                DbDownGrade dg = downGrades.get(i);
                Attachment att = new Attachment();
                att.key = dg.getCode();
                att.value = dg.getTitle();
                att.hint = dg.getValue();
                attachments[i] = att;
            }
        }
        out.attachments = attachments;

        List<DbQa> tqas = in.getQas();
        Extra[] qas = null;
        if (tqas != null && tqas.size() != 0) {
            // Question and answer rows become Extra key/value pairs in stored order.
            qas = new Extra[tqas.size()];
            for (int i = 0; i < tqas.size(); i++) {
                DbQa aa = tqas.get(i);
                Extra a = new Extra();
                a.key = aa.getQuestion();
                a.value = aa.getAnswer();
                qas[i] = a;
            }
        }
        out.extras = qas;

        List<DbSubPwd> subPwds = in.getSubPasswords();
        SubPassword[] subs = null;
        if (subPwds != null && subPwds.size() != 0) {
            subs = new SubPassword[subPwds.size()];
            for (int i = 0; i < subPwds.size(); i++) {
                DbSubPwd sb = subPwds.get(i);
                SubPassword a = new SubPassword();
                a.key = sb.getName();
                a.value = sb.getPassword();
                subs[i] = a;
            }
        }
        out.subPasswords = subs;

        List<DbThirdPart> thirdParts = in.getThirdPartPasswords();
        ThirdPartLink[] links = null;
        if (thirdParts != null && thirdParts.size() != 0) {
            links = new ThirdPartLink[thirdParts.size()];
            for (int i = 0; i < thirdParts.size(); i++) {
                DbThirdPart tp = thirdParts.get(i);
                ThirdPartLink a = new ThirdPartLink();
                a.name = tp.getLogo();
                // The link id points at another password's id and is copied unchanged, including
                // null.
                a.pwdId = tp.getLinkId() == null ? null : tp.getLinkId();
                a.account = tp.getAccount();
                a.password = tp.getPassword();
                links[i] = a;
            }
        }
        out.thirdPartLinks = links;

        List<DbExtras> extras = in.getExtras();
        LinkedHashMap<String, String> customs = null;
        if (extras != null && extras.size() != 0) {
            // Stored order becomes the map's order. On a repeated key the later value replaces the
            // earlier one but keeps its first position, so (k,1),(k,2) gives {k=2}.
            customs = new LinkedHashMap<>(extras.size());
            for (int i = 0; i < extras.size(); i++) {
                DbExtras ex = extras.get(i);
                customs.put(ex.getKey(), ex.getValue());
            }
        }
        out.customFields = customs;

        out.favorite = in.isFavorite();
        out.remark = in.getRemark();
        out.sortOrder = in.getRefCnt();

        // Timestamps are read from the columns DbPwdMapper wrote them to: expireTime gives
        // createTime and createTime gives updateTime. deleteTime receives the modify time, which
        // DbPwdMapper sets to the moment of conversion.
        out.createTime = in.getExpireTime();
        out.updateTime = in.getCreateTime();
        out.deleteTime = in.getModifyTime();
        return out;
    }

    public static final GroupInfo toPwdGroupBean(final DbPwdGroup in) {
        GroupInfo out = new GroupInfo();
        out.groupId = in.id;
        out.name = in.name;
        out.sortOrder = in.order;

        // With no stored passwords the item list is left unassigned; otherwise every password is
        // converted in list order.
        if (in.passwords != null) {
            List<PasswordEntry> items = new ArrayList<>(in.passwords.size());
            for (DbPwd dbPwd : in.passwords) {
                PasswordEntry pwd = toPwdBean(dbPwd);
                items.add(pwd);
            }
            out.items = items;
        }
        return out;
    }

}
