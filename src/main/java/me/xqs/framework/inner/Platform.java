/*
 * Detects optional libraries by class name when Platform is loaded; each flag then stays fixed for
 * the process.
 */
package me.xqs.framework.inner;

public class Platform
{

    /**
     * 是否可用butterknife
     */
    public static final boolean USE_BUTTERKNIFE = findClassByClassName("butterknife.ButterKnife");

    public static final boolean USE_BUS = findClassByClassName("com.mindorks.nybus");


    /**
     * Returns true only when Class.forName resolves the name. ClassNotFoundException gives false;
     * other errors propagate.
     */
    private static boolean findClassByClassName(String className)
    {
        try
        {
            Class.forName(className);
            return true;
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
    }
}
