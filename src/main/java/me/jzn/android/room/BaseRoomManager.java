/*
 * Base class for classes that own one Room database instance. Each constructor opens it at once
 * through innerOpenDb, which records the name and database class and builds through createBuilder,
 * a hook that subclasses override to add options. The database class is either passed in or read
 * from the subclass's generic superclass argument. close releases the instance and nulls the name
 * and database reference, while mDbClass is kept.
 */
package me.jzn.android.room;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.Closeable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.jzn.alib.ALib;
import me.jzn.core.utils.JoinUtil;

public abstract class BaseRoomManager<T extends RoomDatabase> implements Closeable {

    protected boolean mShowSql;
    protected String mDbName;
    protected T mRoomDb;
    protected Class<T> mDbClass;

    public BaseRoomManager(boolean showSql, String dbName) {
        this(showSql, dbName, (SupportSQLiteOpenHelper.Factory) null);
    }

    /**
     * Because innerOpenDb runs inside the constructor, an overriding createBuilder executes before
     * the subclass's own instance fields are assigned, so it can rely only on static state and on
     * the fields set here.
     */
    public BaseRoomManager(boolean showSql, String dbName,
                           SupportSQLiteOpenHelper.Factory factory) {
        mShowSql = showSql;
        innerOpenDb(dbName, _findGericDbClass(), factory);
    }

    /**
     * 不指定rootEntityClz时,由框架根据泛型分析
     * @param showSql
     * @param dbName
     * @param rootEntityClz
     */
    public BaseRoomManager(boolean showSql, String dbName, Class<T> rootEntityClz) {
        this(showSql, dbName, rootEntityClz, null);
    }

    public BaseRoomManager(boolean showSql, String dbName, Class<T> rootEntityClz,
                           SupportSQLiteOpenHelper.Factory factory) {
        // mShowSql has to be assigned before innerOpenDb, because createBuilder reads it.
        mShowSql = showSql;
        innerOpenDb(dbName, rootEntityClz, factory);
    }

    public String getDbName() {
        return mDbName;
    }

    @Override
    public void close() {
        if (mRoomDb != null) {
            mRoomDb.close();
        }
        mDbName = null;
        mRoomDb = null;
    }

    /**
     * 打开数据库,也用于重新打开(如reKey之后)
     */
    protected void innerOpenDb(String dbName, Class<T> rootEntityClz,
                               SupportSQLiteOpenHelper.Factory factory){
        // mDbName is set before createBuilder because Room.databaseBuilder takes its file name
        // from that field, not from a parameter.
        mDbName = dbName;
        mDbClass = rootEntityClz;
        RoomDatabase.Builder<T> builder  = createBuilder(rootEntityClz, factory);
        mRoomDb = builder.build();
    }


    /**
     * like when roomDb is reKey() it will call this method
     * @param entityClz
     * @param factory
     * @return
     */
    protected RoomDatabase.Builder<T> createBuilder(Class<T> entityClz,SupportSQLiteOpenHelper.Factory factory) {
        RoomDatabase.Builder<T> builder = Room.databaseBuilder(ALib.app(), entityClz, mDbName);
        if (mShowSql) {
            RoomSqlUtil.addLogIntercepter(builder);
        }
        // A null factory leaves Room's default open helper in place.
        if(factory!=null){
            builder.openHelperFactory(factory);
        }
        return builder;
    }

    /**
     * 子类必须继承BaseRoomManager<T> 并且指定T为RoomDatabase<br/>
     * 从父类的泛型参数中找出T
     */
    protected Class<T> _findGericDbClass() {
        // For class M extends BaseCipherRoomManager<AppDb>, the first generic superclass is
        // already parameterized and AppDb is found. For class N extends M, the first superclass M
        // is a plain Class, so the loop climbs to M's own generic superclass.
        Type type =getClass().getGenericSuperclass();
        ParameterizedType pt;
        while (true) {
            if (type == null) {
                pt = null;
                break;
            } else if (type instanceof ParameterizedType) {
                pt = (ParameterizedType) type;
                break;
            } else {//不是就接着往父类找
                type = ((Class) type).getGenericSuperclass();
            }
        }
        if (pt == null) {
            // This second walk repeats the search only to record each step for the exception
            // message.
            Class<? extends BaseRoomManager> clz = getClass();
            List<String> list = new ArrayList<>();
            type = clz.getGenericSuperclass();
            while (type != null) {
                if (type instanceof ParameterizedType) {
                    pt = (ParameterizedType) type;
                    list.add("find generic class=" + type);
                    break;
                }
                list.add("super class=" + type);
                Class cls = (Class) type;
                type = cls.getGenericSuperclass();
            }
            throw new IllegalArgumentException("dbManager 必须继承BaseRoomManager<T>,并且必须设置T,搜索过程为:"
                    +JoinUtil.join("\n",list));
        }
        Type[] typeArray = pt.getActualTypeArguments();
        // More than one type argument is rejected, because the code cannot tell which one is the
        // database.
        if(typeArray.length>1){
            throw new IllegalArgumentException("dbManager 必须继承BaseRoomManager<T>,并且父类中只能由一个泛型");
        }
        try {
            // The cast checks that the argument is a Class. A type variable, as in a generic
            // subclass instantiated directly, or a parameterized type fails here and becomes an
            // IllegalArgumentException.
            return (Class<T>) typeArray[0];
        }catch (ClassCastException e){
            throw new IllegalArgumentException("dbManager 必须继承BaseRoomManager<T>,并且父类中只能由一个泛型,而且这个泛型就是你实际的RoomDatabase");
        }
    }
}
