/*
 * Moves a password and its attached rows (downgrades, QAs, sub-passwords, third-party entries,
 * image and file paths, extras) between the loaded Room aggregate and the DAO. Reading folds a
 * PwdAndAttached into its DbPwd, and writing hands each non-empty attached list to the DAO.
 * resetPid re-points a password and its child rows at a new id. Group import matches backup groups
 * by name against existing groups, reuses their ids, gives the rest new ids and orders, and
 * rewrites each member password's group id.
 */
package com.peldefen.keybox.db.v2;

import static me.jzn.core.utils.CommUtil.isEmpty;

import com.peldefen.keybox.beans.enums.FileUsage;
import com.peldefen.keybox.db.v2.beans.DbDownGrade;
import com.peldefen.keybox.db.v2.beans.DbExtras;
import com.peldefen.keybox.db.v2.beans.DbFile;
import com.peldefen.keybox.db.v2.beans.DbPwd;
import com.peldefen.keybox.db.v2.beans.DbPwdGroup;
import com.peldefen.keybox.db.v2.beans.DbQa;
import com.peldefen.keybox.db.v2.beans.DbSubPwd;
import com.peldefen.keybox.db.v2.beans.DbThirdPart;
import com.peldefen.keybox.db.v2.inner.room.auxbean.PwdAndAttached;
import com.peldefen.keybox.db.v2.inner.room.dao.DbPassAttachedDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.ShouldNotRunHereException;

class DbManagerAuxUtil {
	/**
	 * 根据PasswordAndAttached构造Password
	 *
	 * @param passAttached
	 * @return Password
	 */
	final static DbPwd toDbPwd(PwdAndAttached passAttached) {
		// The result is this same DbPwd instance, changed in place. An empty or null attached list
		// leaves the matching field as it was loaded.
		DbPwd dbPwd = passAttached.pwd;
		List<DbDownGrade> downgrades = passAttached.downGrades;
		List<DbQa> qas = passAttached.qas;
		List<DbSubPwd> subPasswords = passAttached.subPwds;
		List<DbThirdPart> thirdPartPasswords = passAttached.thirdParts;
		List<DbFile> imgFiles = passAttached.imgs;
		List<DbExtras> extras = passAttached.extras;
		if (!isEmpty(downgrades)) {
			dbPwd.setDownGrades(downgrades);
		}
		if (!isEmpty(qas)) {
			dbPwd.setQas(qas);
		}
		if (!isEmpty(subPasswords)) {
			dbPwd.setSubPasswords(subPasswords);
		}
		if (!isEmpty(thirdPartPasswords)) {
			dbPwd.setThirdPartPasswords(thirdPartPasswords);
		}

		//imgFiles未探测是否存在
		if (!isEmpty(imgFiles)) {
			// Only rows with IMG usage become image paths, and other usages are skipped here. For
			// example, rows IMG, FILE, IMG give two paths. If no row is IMG, imgs stays unset.
			List<String> imgs = new ArrayList<>(imgFiles.size());
			for (DbFile imgFile : imgFiles) {
				if (imgFile.getUsage() == FileUsage.IMG) {
					imgs.add(imgFile.getRelPath());
				}
			}
			if (imgs.size() > 0) {
				dbPwd.setImgs(imgs);
			}
		}

		if (!isEmpty(extras)) {
			dbPwd.setExtras(extras);
		}

		return dbPwd;
	}

	/**
	 * 清除Password的敏感内容，创建PassworBref
	 * @param dbPwd 要转换的,原密码会被清除的
	 */
	final static void makeDbPwdBref(DbPwd dbPwd) {
		// Changes the caller's object in place: the three secret fields and both timestamps become
		// null, and everything else is kept.
		dbPwd.setPassword(null);
		dbPwd.setPtnPwd(null);
		dbPwd.setFpPwd(null);

		dbPwd.setCreateTime(null);
		dbPwd.setModifyTime(null);
	}

	/**
	 * Each DbFile row takes its pwdId from dbPwd.getId(), so the id must already be final, for
	 * example after resetPid. The other child lists are inserted with whatever pwdId they already
	 * carry.
	 */
	static void insertAttached(DbPassAttachedDao dao,DbPwd dbPwd){
		if (!isEmpty(dbPwd.getDownGrades())) {
			dao.insertDowngrades(dbPwd.getDownGrades());
		}
		if (!isEmpty(dbPwd.getQas())) {
			dao.insertQas(dbPwd.getQas());
		}
		if (!isEmpty(dbPwd.getSubPasswords())) {
			dao.insertSubPwd(dbPwd.getSubPasswords());
		}
		if (!isEmpty(dbPwd.getThirdPartPasswords())) {
			dao.insertThirdPart(dbPwd.getThirdPartPasswords());
		}
		if(!isEmpty(dbPwd.getImgs())){
			List<DbFile> dbImgs = new ArrayList<>(dbPwd.getImgs().size());
			for(String imgRelPath:dbPwd.getImgs()){
				// The existence check under filesDir/default runs only in debug builds and aborts
				// on a missing path. Release builds insert the row without checking.
				if(ALib.isDebug()&&!new File(ALib.app().getFilesDir()+"/default",imgRelPath).exists()){
					throw new ShouldNotRunHereException("img not exits:"+imgRelPath);
				}
				DbFile f = new DbFile();
				f.setPwdId(dbPwd.getId());
				f.setRelPath(imgRelPath);
				f.setUsage(FileUsage.IMG);
				dbImgs.add(f);
			}
			dao.insertFile(dbImgs);
		}
		if(!isEmpty(dbPwd.getFiles())){
			List<DbFile> dbFiles = new ArrayList<>(dbPwd.getFiles().size());
			for(String fileRelPath:dbPwd.getFiles()){
				if(ALib.isDebug()&&!new File(ALib.app().getFilesDir()+"/default",fileRelPath).exists()){
					throw new ShouldNotRunHereException("file not exits:"+fileRelPath);
				}
				DbFile f = new DbFile();
				f.setPwdId(dbPwd.getId());
				f.setRelPath(fileRelPath);
				f.setUsage(FileUsage.FILE);
				dbFiles.add(f);
			}
			dao.insertFile(dbFiles);
		}
		if(!isEmpty(dbPwd.getExtras())){
			dao.insertExtras(dbPwd.getExtras());
		}
	}

	/**
	 * Image and file paths are plain strings without a pwdId, so they are not touched here.
	 * insertAttached takes their id from pwd.getId() instead.
	 */
	static void resetPid(DbPwd pwd,int newPid){
		pwd.setId(newPid);
		if (!isEmpty(pwd.getDownGrades())) {
			for(DbDownGrade dg:pwd.getDownGrades()){
				dg.setPwdId(newPid);
			}
		}
		if (!isEmpty(pwd.getQas())) {
			for(DbQa dg:pwd.getQas()){
				dg.setPwdId(newPid);
			}
		}
		if (!isEmpty(pwd.getSubPasswords())) {
			for(DbSubPwd dg:pwd.getSubPasswords()){
				dg.setPwdId(newPid);
			}
		}
		if (!isEmpty(pwd.getThirdPartPasswords())) {
			for(DbThirdPart dg:pwd.getThirdPartPasswords()){
				dg.setPwdId(newPid);
			}
		}
		if (!isEmpty(pwd.getExtras())) {
			for(DbExtras dg:pwd.getExtras()){
				dg.setPwdId(newPid);
			}
		}
	}

	/**
	 * 导入组成员
	 */
	static void importGroupsToDb(DbPassAttachedDao dao, List<DbPwdGroup> groups){
		//所有即将导入的组
		List<DbPwdGroup> groupsToImport = new ArrayList<>(groups.size());
		//已存在的分类
		List<DbPwdGroup> gsExists = dao.getAllGroups();
		// A backup group whose name equals an existing group takes that group's id through
		// resetGroupId and is not inserted again. Only unmatched groups are queued for import.
		for (DbPwdGroup nextGroup : groups) {
			boolean passed = false;//备份来的组，数据库了是否存在，通过名字匹配
			for (DbPwdGroup group : gsExists) {
				if (group.name.equals(nextGroup.name)) {
					passed = true;
					//更新下id
					resetGroupId(nextGroup, group.id);
					break;
				}
			}
			if (!passed) {
				groupsToImport.add(nextGroup);
			}
		}
		// Both maxima come from existing groups only, and the id is then raised to at least 10000.
		// Example: existing ids 1 and 10005 with orders 0 and 1 give a new custom group id 10006
		// and order 2. With no existing groups, the first new group gets order 0.
		int maxGid=-1;//最大的gid
		int maxOrder=-1;//最大的Order
		for(DbPwdGroup g:gsExists){
			if(g.id>maxGid){
				maxGid=g.id;
			}
			if(g.order>maxOrder){
				maxOrder=g.order;
			}
		}
		if(maxGid<10000){
			maxGid=10000;
		}

		//必须为新插入的组分配新的不重复的id
		Map<String,DbPwdGroup> importedGroups = new HashMap<>(groupsToImport.size());//已导入的组的name=>Group 映射
		for(DbPwdGroup group:groupsToImport){
			DbPwdGroup importedGroup = new DbPwdGroup();
			//1.分配或重用id
			if(group.id<=10000){
				importedGroup.id=group.id;//-预定义分组使用原ID
			}else{
				importedGroup.id = ++maxGid;//-非预定义的分配新的id
			}
			importedGroup.name = group.name;
			//2.分配新的order
			importedGroup.order = ++maxOrder;

			// The map is keyed by name, so two queued groups with the same name leave one entry,
			// and both later receive that entry's id and order.
			importedGroups.put(importedGroup.name,importedGroup);
		}
		// All new groups go in one DAO call. When every group matched an existing one, the array
		// is empty.
		dao.insertPassworGroup(importedGroups.values().toArray(new DbPwdGroup[0]));

		//修改原始组的id和order为新组的
		for(DbPwdGroup g:groups){
			DbPwdGroup newGroup = importedGroups.get(g.name);
			// A null lookup means the group matched an existing one in the first loop and already
			// carries that group's id.
			if(newGroup==null){//如果本已存在，且已经reset了id,不需要importedGroups中查找,导入的组，必能在这里找到
				continue;
			}
			resetGroupId(g,newGroup.id);//修改group的id
			g.order = newGroup.order;//修改group的order
		}
	}

	/**
	 * 处理当应用中有了和已备份文件中相同名字的组时
	 * 此时不需要为组分配新的id和order,只需要把对应的children的groupid修改为现有的即可
	 * @param group 即将导入的组
	 * @param newId 现有库里的组的id
	 */
	static void resetGroupId(DbPwdGroup group, int newId){
		// Only the id and each member password's groupId change. The group's order is left for the
		// caller to set.
		group.id = newId;
		if(group.passwords!=null){
			for(DbPwd pwd:group.passwords){
				pwd.setGroupId(newId);
			}
		}
	}
}
