/*
 * Runs as a Callable whose result is always null: call parses the fill context into a source and
 * its hinted nodes, builds an AutofillEntry of the text values, and only when one of them is a
 * password writes it in one transaction under a lock on the account's DbManager. save then finds
 * or creates the source row and inserts or updates one field row per hint, keyed by the entry's
 * name. Each early return leaves the database untouched.
 */
package app.task;

import android.service.autofill.FillContext;
import android.view.autofill.AutofillValue;

import com.peldefen.keybox.beans.autofill.AutofillValueType;
import com.peldefen.keybox.beans.enums.StdAutofillHint;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillField;
import com.peldefen.keybox.db.v2.autofill.beans.DbAutofillFrom;
import com.peldefen.keybox.db.v2.inner.MyDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.assist.parse.FillSessions;
import app.auth.MultiRoleHolder;
import app.autofill.AutofillUtils;
import app.dao.DbSession;
import app.keybox.db.DbManager;
import app.log.PersistManager;
import app.model.Attribute;
import autofill.AutofillRepository;
import autofill2.HintedViewNode;
import autofill2.PlatformInfo;
import autofill3.AutofillEntry;
import autofill3.AutofillHint;
import me.jzn.autofill.MyAutofillService;
import me.jzn.core.utils.EnumUtil;
import util.CommonUtils;

/**
 * The save job of the autofill service (kind 17): parses the fill context of a save request and
 * stores the captured username and password in the autofill account's database.
 */
public final class ChoiceCallback implements Callable<Object> {
    public final MyAutofillService service;
    public final FillContext context;
    /**
     * Must be an AutofillRepository; call casts it to reach the DbManager.
     */
    public final PersistManager persistManager;
    public final int kind;
    /**
     * Passed with the context to FillSessions.parse.
     */
    public final boolean perWebReq;

    public ChoiceCallback(MyAutofillService service, FillContext context, PersistManager persistManager,
                          int kind, boolean perWebReq) {
        this.service = service;
        this.context = context;
        this.persistManager = persistManager;
        this.kind = kind;
        this.perWebReq = perWebReq;
    }

    @Override
    public Object call() {
        // holder.primary must be a PlatformInfo and holder.extra a list of HintedViewNode; both
        // are cast below.
        MultiRoleHolder holder = FillSessions.parse(context, perWebReq);
        // Nothing savable was found: the request ends without saving.
        if (holder == null || holder.primary == null) {
            AutofillUtils.log.warn("autofill save: no savable fields");
            return null;
        }
        PlatformInfo platformInfo = (PlatformInfo) holder.primary;
        AutofillEntry entry = new AutofillEntry();
        // Platform 3 fills scheme and webDomain and leaves appInfo null; any other platform gets
        // an Attribute labelled IOS for 2 and ANDROID otherwise.
        if (platformInfo.platform == 3) {
            entry.scheme = platformInfo.appPackage;
            entry.webDomain = platformInfo.appSignature;
        } else {
            Attribute appInfo = new Attribute();
            appInfo.label = platformInfo.platform == 2 ? "IOS" : "ANDROID";
            appInfo.hint = platformInfo.appName;
            appInfo.value = platformInfo.packageName;
            appInfo.remark = platformInfo.webDomain;
            entry.appInfo = appInfo;
        }
        ArrayList<AutofillHint> hints = new ArrayList<>(2);
        boolean hasPassword = false;
        for (HintedViewNode node : (List<HintedViewNode>) holder.extra) {
            // A node without a view node, with a non-text value, or whose hint name maps to no
            // StdAutofillHint is skipped.
            AutofillValue value = node.viewNode == null ? null : node.viewNode.getAutofillValue();
            StdAutofillHint hint = EnumUtil.valueOrNull(node.hint.name(), StdAutofillHint.class);
            if (value == null || !value.isText() || hint == null) {
                continue;
            }
            // Stays true once any kept hint is PASSWORD.
            hasPassword |= hint == StdAutofillHint.PASSWORD;
            hints.add(new AutofillHint(hint, AutofillValueType.TEXT, value.getTextValue().toString()));
        }
        // A request holding only a username, for example, ends here without saving.
        if (!hasPassword) {
            AutofillUtils.log.warn("autofill save: no password value");
            return null;
        }
        entry.hints = hints;
        // This id becomes the dataset id of every field row save writes; null stops the save.
        entry.name = entry.computeFromId();
        if (entry.name == null) {
            return null;
        }

        DbManager dbManager = ((AutofillRepository) persistManager).dbManager;
        // Calls sharing this DbManager write one at a time.
        synchronized (dbManager) {
            MyDatabase db = dbManager.getRoomDb();
            DbSession dao = db.getPwdGroupDao();
            // The from row and all field rows commit together or not at all.
            db.runInTransaction(() -> save(dao, entry));
        }
        return null;
    }

    /**
     * Saves the from row once (a web source by domain, an app by platform and package), then one
     * autofill_field row per hint; a hint already stored for the dataset is updated.
     */
    private static void save(DbSession dao, AutofillEntry entry) {
        DbAutofillFrom from = CommonUtils.toDbAutofillFrom(entry);
        DbAutofillFrom dbFrom;
        // A web source is matched by domain only; an app source by platform and package id.
        if ("WEB".equals(from.platform)) {
            dbFrom = dao.getWebFrom(from.webDomain);
        } else {
            dbFrom = dao.getAppFrom(from.platform, from.pkgId);
            // A row saved without a signature gets the one known now.
            if (dbFrom != null && dbFrom.signHash == null && from.signHash != null) {
                dao.updateAndroidSign(from.pkgId, from.signHash);
            }
        }
        // saveFrom's long row id is narrowed to int; an existing row's id is reused.
        Integer fromId = dbFrom == null ? Integer.valueOf((int) dao.saveFrom(from)) : dbFrom.id;
        // Read once before the loop, so each hint is checked against what the dataset held before
        // this save.
        List<String> stored = dao.existsHints(entry.name);
        for (AutofillHint hint : entry.hints) {
            // An update rewrites value type and value but keeps the stored fromId.
            if (stored.contains(hint.hint.name())) {
                dao.updateField(entry.name, hint.hint.name(), hint.valueType, hint.value);
                continue;
            }
            DbAutofillField field = new DbAutofillField();
            field.fromId = fromId;
            field.datasetId = entry.name;
            field.hint = hint.hint.name();
            field.valueType = hint.valueType.name();
            field.value = hint.value;
            dao.saveField(field);
        }
    }
}
