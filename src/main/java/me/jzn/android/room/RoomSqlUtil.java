/*
 * Installs a Room query callback that logs SQL to the "sql" logger at error level, with bind
 * arguments written into the text. Statements outside a transaction are logged one at a time.
 * Between Room's BEGIN DEFERRED TRANSACTION and TRANSACTION SUCCESSFUL markers they are buffered
 * in a list kept per callback thread and printed as one block. An END TRANSACTION that still finds
 * a buffer prints it with X markers. The callbacks run on the executor from
 * ExecutorUtil.getSimpleExecutor().
 */
package me.jzn.android.room;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import me.jzn.alib.utils.ExecutorUtil;
import me.jzn.core.utils.JoinUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RoomSqlUtil {
    private static final Logger log= LoggerFactory.getLogger("sql");

    public static void addLogIntercepter(RoomDatabase.Builder builder) {

        builder.setQueryCallback(new RoomDatabase.QueryCallback() {
            //每个线程各自收集事务中的sql,事务结束时一起输出
            private ThreadLocal<List<String>> threadLocal = new ThreadLocal<>();

            @Override
            public void onQuery(String sqlQuery, List<Object> bindArgs) {
                // An existing empty list is reused with a hint logged. A non-empty one is reported
                // and cleared, so statements left over from an unfinished transaction are dropped
                // rather than merged into the new block.
                if (sqlQuery.equals("BEGIN DEFERRED TRANSACTION")) {
                    List<String> sqlList = threadLocal.get();
                    if (sqlList != null) {
                        if (sqlList.size() == 0) {
                            log.error("transaction begin,but sqlList != null but size=0,您是不是调用了runOnTransaction?");
                        } else {
                            log.error("sql log error: transaction begin,but sqlList != null! size={}",sqlList.size());
                            sqlList.clear();
                        }
                    } else {
                        sqlList = new ArrayList<>(3 * 2);
                        threadLocal.set(sqlList);
                    }
                } else if (sqlQuery.equals("TRANSACTION SUCCESSFUL")) {
                    List<String> sqlList = threadLocal.get();
                    if (sqlList == null) {
                        log.error("transaction successfull,but sqlList is null,您是不是调用了runOnTransaction?");
                    }else {
                        int size=sqlList.size();
                        // A single statement equal to Room's invalidation-log check is printed as
                        // a short note instead of the full query text.
                        if(size==1){
                            if(_SYS_SQL.equalsIgnoreCase(sqlList.get(0))){
                                log.error("➡检查room_table_modification_log");
                            } else {
                                log.error("➡"+sqlList.get(0));
                            }
                        }else if(size==0){
                            log.error("没有执行任何sql,要啥事务呀~~~");
                        } else{
                            // With buffered statements A, B and C, the block reads "<==A", "⬇  B"
                            // and "➡➡C", joined by newlines.
                            List<String> msgs=new ArrayList<>();
                            msgs.add("<=="+sqlList.get(0));
                            for(int i=1;i<size-1;i++){
                                msgs.add("⬇  "+sqlList.get(i));
                            }
                            msgs.add("➡➡"+sqlList.get(size-1));
                            log.error(JoinUtil.join("\n",msgs));
                        }
                        sqlList.clear();
                        // Removing the list here means the END TRANSACTION that follows a
                        // successful commit finds nothing and prints nothing; the X branch below
                        // is reached only when no TRANSACTION SUCCESSFUL came first.
                        threadLocal.remove();
                    }
                    //本条sql不输出
                    return;
                } else if (sqlQuery.equals("END TRANSACTION")) {
                    List<String> sqlList = threadLocal.get();
                    if (sqlList != null) {
                        log.error("--X 可能出异常了，直接关闭事务: sqlList is NOT null when end transaction,size:{}",sqlList.size());

                        int size=sqlList.size();
                        if(size==1){
                            log.error("--X 可能出异常了:sqlList != null, "+sqlList.get(0));
                        }else if(size==0){
                            log.error("--X 可能出异常了:sqlList != null, 可是啥sql也没有呢!");
                        } else{
                            List<String> msgs=new ArrayList<>();
                            msgs.add("X<--"+sqlList.get(0));
                            for(int i=1;i<size-1;i++){
                                msgs.add("X⬇  "+sqlList.get(i));
                            }
                            msgs.add("X-->"+sqlList.get(size-1));
                            log.error(JoinUtil.join("\n",msgs));
                        }
                        sqlList.clear();
                        threadLocal.remove();
                    }
                    return;
                } else {
                    // With no list on this thread the statement is logged at once; otherwise it
                    // waits for the transaction's end marker.
                    List<String> sqlList = threadLocal.get();
                    if (sqlList == null) {
                        String sql=_buildSqlQuery(sqlQuery,bindArgs);
                        if (sql != null) {
                            log.error(sql);
                        }
                        return;
                    }
                    //处于事务中,先存起来
                    sqlList.add(bindArgs==null||bindArgs.size()<=0?sqlQuery:_buildSqlQuery(sqlQuery, bindArgs));
                }
            }
        },
                ExecutorUtil.getSimpleExecutor());

    }

    //room内部检查room_table_modification_log的sql
    private static final String _SYS_SQL="SELECT * FROM room_table_modification_log WHERE invalidated = 1;";

    /**
     * 将sql的参数填入sql语句里面,用于输出日志;数组类型的参数显示为null
     * @param sqlQuery
     * @param bindArgs
     * @return
     */
    private static String _buildSqlQuery(String sqlQuery, List<?> bindArgs) {
        if (bindArgs == null || bindArgs.size() <= 0) {
            return sqlQuery;
        }
        // "%" is doubled first so String.format does not treat it as a specifier, then each "?"
        // becomes a slot. "a = ? AND b LIKE '%x'" with [5] becomes "a = 【5】 AND b LIKE '%x'". The
        // number of "?" must not exceed the number of bind arguments, or format throws.
        sqlQuery=sqlQuery.replace("%","%%").replace("?","【%s】");
        String[] args = new String[bindArgs.size()];
        Object obj;
        for(int i=0;i<bindArgs.size();i++){
            obj=bindArgs.get(i);
            if(obj==null){
                // A null argument is formatted as the text "null".
                args[i]=null;
            } else if (obj instanceof Object[]) {
                args[i] = null;
            } else {
                args[i] = obj.toString();
            }
        }
        sqlQuery=String.format(sqlQuery, (Object[]) args);
        return sqlQuery;
    }

}
