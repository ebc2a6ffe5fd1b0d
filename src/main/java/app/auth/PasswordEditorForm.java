/*
 * One class serving two roles through six untyped fields, each cast on use to what the current
 * role expects. As a password form controller, activity and binding hold the editing activity and
 * its view binding and the other fields hold choosers: collectFormData reads the widgets into a
 * PasswordEntry, setFileField, loadFingerprint and setDateField fill widgets from data, and
 * focusAndShowError points the user at a bad input. createKeyset instead fills the fields with a
 * key's type URL, its bytes, value, material type, prefix type and id requirement. For decryption
 * headerField must hold a StreamingParams, and init must run before decryptSegment, since init
 * derives the AES and MAC keys and creates the cipher and MAC every segment reuses; both methods
 * are synchronized on the instance.
 */
package app.auth;

import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import me.jzn.core.beans.Acc;

import app.logo.AppInfoItem;

import com.peldefen.keybox.android.activities.PasswordAddOrEditActivity;
import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.form.KAccountEdit;
import com.peldefen.keybox.form.KWithLabelChoose;
import com.peldefen.keybox.form.KWithLabelEditText;
import com.peldefen.keybox.form.KWithLabelPasswordEditWithRand;


import me.jzn.framework.func.session.SessionTimeoutExeption;

import app.keybox.util.LegacyGroups;

import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.proto.OutputPrefixType;

import app.log.ErrorReporter;

import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.model.ThirdPartLink;

import me.jzn.framework.utils.ErrorUtil;


import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.Hkdf;
import com.google.crypto.tink.subtle.StreamSegmentDecrypter;
import streaming.StreamingParams;

import me.jzn.core.utils.StrUtil;

import app.ui.actions.LabeledValue;

import util.CommonUtils;
import me.jzn.alib.utils.DateUtil;

import app.data.DataSink;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PasswordEditorForm implements StreamSegmentDecrypter {
	/**
	 * The editing activity in the form role, the type URL after createKeyset, or the AES key after
	 * init.
	 */
	public Object activity;
	/**
	 * The view binding, the type URL as bytes, or the MAC key, by role.
	 */
	public Object binding;
	/**
	 * The group chooser, the key value, or the AES/CTR cipher.
	 */
	public Object groupField;
	/**
	 * The fingerprint type chooser, the key material type, or the MAC.
	 */
	public Object fpTypeField;
	/**
	 * The chooser giving the date text, the output prefix type, or the 7-byte nonce prefix read
	 * from the header.
	 */
	public Object usageField;
	/**
	 * The tag names chooser, the id requirement, or the StreamingParams that init and
	 * decryptSegment read.
	 */
	public Object headerField;

	/**
	 * A RAW output prefix requires a null idRequirement; any other prefix requires a non-null one.
	 * On a mismatch, null is returned after the ThrowHelper.throwSecurityError call.
	 */
	public static PasswordEditorForm createKeyset(String typeUrl, ByteString value,
			KeyMaterialType keyDataType, OutputPrefixType outputPrefixType, Integer idRequirement) {
		PasswordEditorForm form;
		if (outputPrefixType == OutputPrefixType.RAW) {
			if (idRequirement != null) {
				com.alibaba.fastjson2.ThrowHelper.throwSecurityError("Keys with output prefix type raw should not have an id requirement.");
				return null;
			}
		} else if (idRequirement == null) {
			com.alibaba.fastjson2.ThrowHelper.throwSecurityError("Keys with output prefix type different from raw should have an id requirement.");
			return null;
		}
		form = new PasswordEditorForm();
		form.activity = typeUrl;
		// binding keeps the type URL as bytes next to the string kept in activity.
		form.binding = Util.toBytesFromPrintableAscii(typeUrl);
		form.groupField = value;
		form.fpTypeField = keyDataType;
		form.usageField = outputPrefixType;
		form.headerField = idRequirement;
		return form;
	}

	/**
	 * Builds a new PasswordEntry from the current widget values without writing anything back to
	 * the form; it throws NullPointerException for a chosen group that has no id, and
	 * InvalidParameterException if the parsed month falls outside 0 to 11.
	 */
	public PasswordEntry collectFormData() {
		KWithLabelChoose usageField = (KWithLabelChoose) this.usageField;
		ActPwdAddAndEditBinding binding = (ActPwdAddAndEditBinding) this.binding;
		PasswordEntry info = new PasswordEntry();
		KWithLabelChoose valueReader = (KWithLabelChoose) groupField;
		GroupInfo gInfo = (GroupInfo) valueReader.getValue();
		// No group at all is allowed and leaves groupId null; a chosen group must carry an id.
		if (gInfo != null && gInfo.groupId == null) {
			throw new NullPointerException("group不为空，但是id=null,name:" + gInfo.name);
		}
		info.groupId = gInfo == null ? null : gInfo.groupId;
		KWithLabelEditText nameEdit = binding.nameEdit;
		KWithLabelPasswordEditWithRand passwordEdit = binding.passwordEdit;
		KAccountEdit accountEdit = binding.accountEdit;
		info.title = StrUtil.trim(nameEdit.getText());
		AppInfoItem logo = binding.logoChoose.getValue();
		// An installed-app choice stores the package name, any other choice the icon value. With
		// no choice only the logo (account) is set, so the package (phone) keeps its initial value.
		// PasswordEntry's fields are named as PwdBeanMapper reads the columns: see DbPwdMapper.
		if (logo == null) {
			info.account = null;
		} else if (logo.type == ApplicationInfo.class) {
			info.account = null;
			info.phone = logo.value;
		} else {
			info.account = logo.value;
			info.phone = null;
		}
		info.name = accountEdit.getAcc();
		info.password = accountEdit.getPhone();
		info.url = accountEdit.getEmail();
		info.notes = accountEdit.getIdCard();
		info.pin = passwordEdit.getText();
		info.question = passwordEdit.getRandPassConfig();
		info.answer = StrUtil.trim(binding.passTipsEdit.getText());
		// The date text is parsed as yyyy-MM-dd and rebuilt on a fresh Calendar, so createTime
		// keeps the hour, minute, second and millisecond of the moment this runs, not midnight.
		if ((String) usageField.getValue() != null) {
			Date date = DateUtil.parse("yyyy-MM-dd", (String) usageField.getValue());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Months are zero-based, so a valid month is 0 to 11, and March gives 2.
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			if (month >= 0 && month <= 11) {
				Calendar calendar1 = Calendar.getInstance();
				calendar1.set(year, month, day);
				info.createTime = calendar1.getTime();
			} else {
				InvalidParameterException exception = new InvalidParameterException("month必须是" +
						"0" + "-" + "11");
				throw exception;
			}
		}
		info.email = StrUtil.trim(binding.urlChoose.getText());
		info.iconPath = binding.ptnPasswordEdit.getData();
		info.fingerprintType = (FpType) ((KWithLabelChoose) fpTypeField).getValue();
		info.tagNames = (String[]) ((KWithLabelChoose) headerField).getValue();
		info.logo = StrUtil.trim(binding.privateKeyEdit.getText());
		info.extras = binding.qaInput.getData();
		info.subPasswords = binding.subpwdInput.getData();
		ThirdPartLink link = binding.thirdpartInput.getData();
		// Only one third-party link is read, stored as a one-element array; with none the field
		// keeps its initial value.
		if (link != null) {
			info.thirdPartLinks = new ThirdPartLink[]{link};
		}
		info.remark = StrUtil.trim(binding.remarkEdit.getText());
		// The pictures in the form's order, by uri; the save (MultiTask 28) turns each into its
		// path under the account's folder (setFileField's input), copying a picked one into imgs/.
		java.util.List<imggrid.drag.ImageUri> imgs = binding.imageEdit.binding.imgLine.getData();
		// A null or empty list leaves imgs at its initial value instead of an empty array.
		if (imgs != null && !imgs.isEmpty()) {
			info.imgs = new String[imgs.size()];
			for (int i = 0; i < info.imgs.length; i++) info.imgs[i] = imgs.get(i).uri.toString();
		}
		// The attached files likewise, by file uri (a picked one is copied into bins/).
		java.util.List<File> bins = binding.fileEdit.binding.fileLine.getData();
		if (bins != null && !bins.isEmpty()) {
			info.files = new String[bins.size()];
			// Each File is stored as its file URI text, the same text form used for the pictures
			// above.
			for (int i = 0; i < info.files.length; i++) info.files[i] = android.net.Uri.fromFile(bins.get(i)).toString();
		}
		return info;
	}

	/**
	 * Reads the segment header, derives the keys and creates the cipher and MAC; it has to run
	 * before any decryptSegment call.
	 */
	@Override
	public synchronized void init(ByteBuffer header, byte[] associatedData)
	throws GeneralSecurityException {
		// The reads below consume 1 + keySizeInBytes + 7 bytes: the length byte, the salt and the
		// nonce prefix, e.g. 24 bytes for a 16-byte key, and the buffer must hold exactly the
		// header.
		if (header.remaining() != ((StreamingParams) headerField).headerLength()) {
			throw new InvalidAlgorithmParameterException("Invalid header length");
		}
		if (header.get() != ((StreamingParams) headerField).headerLength()) {
			throw new GeneralSecurityException("Invalid ciphertext");
		}
		// usageField is reused for the 7-byte nonce prefix that decryptSegment passes to
		// nonceForSegment.
		this.usageField = new byte[7];
		byte[] salt = new byte[((StreamingParams) headerField).keySizeInBytes];
		header.get(salt);
		header.get((byte[]) usageField);
		StreamingParams params = (StreamingParams) headerField;
		// The HKDF output is split in two: for a 16-byte key 48 bytes are derived, bytes 0 to 15
		// becoming the AES key and bytes 16 to 47 the MAC key.
		int keyMaterialLength = params.keySizeInBytes + 32;
		byte[] keyMaterial = Hkdf.computeHkdf(params.hkdfAlgorithm, params.keyValue, salt, associatedData,
				keyMaterialLength);
		StreamingParams cipherParams = (StreamingParams) headerField;
		this.activity = new SecretKeySpec(keyMaterial, 0, cipherParams.keySizeInBytes, "AES");
		StreamingParams macParams = (StreamingParams) headerField;
		this.binding = new SecretKeySpec(keyMaterial, macParams.keySizeInBytes, 32, macParams.macAlgorithm);
		// The cipher and MAC are created once here and initialized again for each segment.
		this.groupField = EngineFactory.CIPHER.getInstance("AES/CTR/NoPadding");
		StreamingParams algorithmParams = (StreamingParams) headerField;
		EngineFactory macFactory = EngineFactory.MAC;
		String macAlgorithm = algorithmParams.macAlgorithm;
		fpTypeField = (Mac) macFactory.getInstance(macAlgorithm);
	}

	/**
	 * Checks one segment's tag and then decrypts its body from in into out; the nonce depends on
	 * segmentNr and lastSeg, so the same bytes at another position or with another last flag give
	 * another nonce and tag.
	 */
	@Override
	public synchronized void decryptSegment(ByteBuffer in, int segmentNr, boolean lastSeg, ByteBuffer out)
	throws GeneralSecurityException {
		int initPos = in.position();
		byte[] nonce = StreamingParams.nonceForSegment((StreamingParams) headerField, (byte[]) usageField, segmentNr, lastSeg);
		int remaining = in.remaining();
		int tagSize = ((StreamingParams) headerField).tagSizeInBytes;
		// Input shorter than the tag is rejected before any slicing.
		if (remaining < tagSize) {
			throw new GeneralSecurityException("Ciphertext too short");
		}
		// Example: position 10, 100 bytes remaining and a 32-byte tag give tagStart 78, so bytes
		// 10 to 77 are ciphertext and 78 to 109 the tag.
		int tagStart = remaining - tagSize + initPos;
		// Duplicates share content but keep their own position and limit, so slicing them leaves
		// in unchanged until its limit is set.
		ByteBuffer ciphertext = in.duplicate();
		((Buffer) ciphertext).limit(tagStart);
		ByteBuffer tag = in.duplicate();
		((Buffer) tag).position(tagStart);
		// The tag covers the nonce and the ciphertext and is checked before decrypting
		((Mac) fpTypeField).init((SecretKeySpec) binding);
		((Mac) fpTypeField).update(nonce);
		((Mac) fpTypeField).update(ciphertext);
		// The MAC output is cut to tagSizeInBytes; MessageDigest.isEqual compares without stopping
		// at the first differing byte.
		byte[] computedTag = Arrays.copyOf(((Mac) fpTypeField).doFinal(), ((StreamingParams) headerField).tagSizeInBytes);
		byte[] expectedTag = new byte[((StreamingParams) headerField).tagSizeInBytes];
		tag.get(expectedTag);
		// Only after the tags match is the body decrypted: in is limited to tagStart so the tag
		// stays out of out, and in CTR mode encrypting and decrypting apply the same keystream, so
		// ENCRYPT_MODE yields the plaintext.
		if (!MessageDigest.isEqual(expectedTag, computedTag)) {
			throw new GeneralSecurityException("Tag mismatch");
		}
		((Buffer) in).limit(tagStart);
		((Cipher) groupField).init(Cipher.ENCRYPT_MODE, (SecretKeySpec) activity, new IvParameterSpec(nonce));
		((Cipher) groupField).doFinal(in, out);
	}

	/**
	 * Points the file widget (usage FILE) or the image widget (any other usage, null included) at
	 * paths resolved under the account's user files folder; a null or empty array clears the
	 * widget, and in debug builds a file that does not exist goes to throwInvalidFile and the
	 * method returns before setData.
	 */
	public void setFileField(Acc account, String[] paths, FileUsage fileType) {
		DataSink picPathField;
		FileUsage fType = FileUsage.FILE;
		ActPwdAddAndEditBinding binBinding = (ActPwdAddAndEditBinding) binding;
		if (fileType == fType) {
			picPathField = binBinding.fileEdit;
		} else {
			picPathField = binBinding.imageEdit;
		}
		if (paths != null && paths.length != 0) {
			ArrayList fileList = new ArrayList<>(paths.length);
			for (int i = 0; i < paths.length; i++) {
				File file = new File(app.util.AppUtils.getUserFilesDir(account), paths[i]);
				if (me.jzn.alib.ALib.isDebug() && !file.exists()) {
					androidx.appcompat.app.KeyPrimitiveFactory.throwInvalidFile(file, "文件不存在:");
					return;
				}
				fileList.add(file);
			}
			picPathField.setData(fileList);
			return;
		}
		picPathField.setData(null);
	}

	/**
	 * Sets the group chooser from a group id: a negative id selects legacy group 1, any other id
	 * is looked up in the session's group manager, and a group not found clears the chooser. A
	 * session timeout goes to ErrorUtil.processError and leaves the chooser as it was.
	 */
	public void loadFingerprint(int groupId) {
		PasswordAddOrEditActivity activity = (PasswordAddOrEditActivity) this.activity;
		try {
			// keeps the checked catch below valid
			if (false) {
				throw (SessionTimeoutExeption) null;
			}
			GroupInfo group;
			if (groupId < 0) {
				// Calling getClass here throws NullPointerException if the session has no group
				// manager, as the lookup in the other branch would.
				com.bumptech.glide.AppGlobals.getSession(activity).groupManager.getClass();
				group = LegacyGroups.getGroupByLegacyId(1);
			} else {
				group = com.bumptech.glide.AppGlobals.getSession(activity).groupManager.findGroup(groupId);
			}
			LabeledValue value = group == null ? null : new LabeledValue(group.name, group);
			((ActPwdAddAndEditBinding) binding).groupChoose.setData(value);
			return;
		} catch (SessionTimeoutExeption e) {
			ErrorUtil.processError(e);
			return;
		}
	}

	/**
	 * A date is shown as yyyy-MM-dd text, the same text used as label and value; null clears the
	 * chooser.
	 */
	public void setDateField(Date field) {
		ActPwdAddAndEditBinding binding = (ActPwdAddAndEditBinding) this.binding;
		if (field == null) {
			binding.expireTimeChoose.setData(null);
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String format = formatter.format(field);
			LabeledValue label = new LabeledValue(format, format);
			binding.expireTimeChoose.setData(label);
		}
	}

	/**
	 * 聚焦，并且显示错误。
	 */
	public void focusAndShowError(View host, String error) {
		// Focus goes to the view itself for a plain EditText, or to the inner editText of a
		// labeled field.
		if (host instanceof EditText) {
			host.requestFocus();
		} else if (host instanceof KWithLabelEditText) {
			((KWithLabelEditText) host).editText.requestFocus();
		}
		Rect rect = new Rect();
		// getLocalVisibleRect returns false when no part of host is on screen, and only then is
		// the form scrolled.
		if (!host.getLocalVisibleRect(rect)) {
			int top = 0;
			// Sum the offsets up to the enclosing ScrollView
			for (View current = host; !(current instanceof ScrollView); current = (View) current.getParent()) {
				top += current.getTop();
			}
			ActPwdAddAndEditBinding formBinding = (ActPwdAddAndEditBinding) binding;
			formBinding.scrollView.smoothScrollTo(0, top);
		}
		if (host instanceof EditText) {
			EditText editText = (EditText) host;
			editText.setError(error);
		} else if (host instanceof KWithLabelEditText) {
			KWithLabelEditText kEdit = (KWithLabelEditText) host;
			kEdit.setError(error);
		} else {
			// Other view types get no error text; in debug builds the host is reported instead.
			if (me.jzn.alib.ALib.isDebug()) {
				ErrorReporter.report(host, "未知的，不能设置error的组件:");
			}
		}
	}
}
