/*
 * Base Ant task that holds the verbose, metadir, targetdir and tmpdir attributes and runs a
 * subclass's process() inside a fixed wrapper. Ant sets the attributes through the setters before
 * calling execute. execute rejects a missing metadir, fills the defaults "blanco" and "tmp" for
 * unset output folders, optionally echoes the settings, then calls process. Any failure from
 * process is turned into a BuildException, so the build stops with a message.
 */
package blanco.valueobjectfactory.task;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * AbstractBlancoValueObjectFactoryTaskプロセス処理を定義します。
 */
public abstract class AbstractBlancoValueObjectFactoryTask extends Task {
    /**
     * verboseが指定された場合。
     * 
     * trueの場合、Taskの処理状況を詳細に出力する。
     * 
     * 省略可能
     * デフォルトは、false
     */
    private String fVerbose = "false";

    /**
     * モジュールの入力ディレクトリを指定します。
     * 
     * 省略不可
     */
    private String fMetadir;

    /**
     * blancoValueObjectFactoryによって作成されたソースファイルを格納するフォルダを指定します。
     * 
     * 省略可能
     * デフォルトは、./blanco
     */
    private String fTargetdir;

    /**
     * blancoValueObjectFactoryが一時的に作成したファイルを格納するフォルダを指定します。
     * 
     * 省略可能
     * デフォルトは、./tmp
     */
    private String fTmpdir;

    /**
     * Ant Taskのverboseオプションに対するセッターです。
     * 
     * @param verbose 設定すべきverboseの値
     */
    public void setVerbose(String verbose) {
        // Only the exact string "true" turns verbose output on in execute; any other value,
        // including "TRUE" or null, leaves it off.
        fVerbose = verbose;
    }

    /**
     * Ant Taskのverboseを取得します。
     * 
     * @return Ant Taskのverboseの値
     */
    public String getVerbose() {
        return fVerbose;
    }

    /**
     * Ant Taskのmetadirオプションに対するセッターです。
     * 
     * @param metadir 設定すべきmetadirの値
     */
    public void setMetadir(String metadir) {
        fMetadir = metadir;
    }

    /**
     * Ant Taskのmetadirを取得します。
     * 
     * @return Ant Taskのmetadirの値
     */
    public String getMetadir() {
        return fMetadir;
    }

    /**
     * Ant Taskのtargetdirオプションに対するセッターです。
     * 
     * @param targetdir 設定すべきtargetdirの値
     */
    public void setTargetdir(String targetdir) {
        fTargetdir = targetdir;
    }

    /**
     * Ant Taskのtargetdirを取得します。
     * 
     * @return Ant Taskのtargetdirの値
     */
    public String getTargetdir() {
        return fTargetdir;
    }

    /**
     * Ant Taskのtmpdirオプションに対するセッターです。
     * 
     * @param tmpdir 設定すべきtmpdirの値
     */
    public void setTmpdir(String tmpdir) {
        fTmpdir = tmpdir;
    }

    /**
     * Ant Taskのtmpdirを取得します。
     * 
     * @return Ant Taskのtmpdirの値
     */
    public String getTmpdir() {
        return fTmpdir;
    }

    /**
     * BlancoValueObjectFactoryの主処理を記述します。
     * 
     * 
     * @throws IllegalArgumentException 無効な引数が指定されていた場合。
     */
    protected abstract void process() throws IllegalArgumentException;

    /*
     * (非 Javadoc)
     * 
     * @see org.apache.tools.ant.Task#execute()
     */
    public final void execute() throws BuildException {
        // execute is final, so every subclass gets the same checks and defaults before its process
        // runs.
        System.out.println("BlancoValueObjectFactoryTask begin.");

        if (getMetadir() == null) {
            throw new BuildException("アトリビュート[metadir]が設定されていません。処理を中断します。");
        }

        // Defaults are written back through the setters, so process reads them through the getters
        // and never sees null for these two folders.
        if (getTargetdir() == null) {
            setTargetdir("blanco");
        }

        if (getTmpdir() == null) {
            setTmpdir("tmp");
        }

        if ("true".equals(getVerbose())) {
            System.out.println("- verbose:[true]");
            System.out.println("- metadir:[" + getMetadir() + "]");
            System.out.println("- targetdir:[" + getTargetdir() + "]");
            System.out.println("- tmpdir:[" + getTmpdir() + "]");
        }

        try {
            process();
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException is the expected failure path: its message alone becomes the
            // build error, and the stack trace is printed only in verbose mode.
            if ("true".equals(getVerbose())) {
                e.printStackTrace();
            }
            throw new BuildException(e.getMessage());
        } catch (Exception e) {
            // Any other exception is unexpected, so its trace is always printed and its toString
            // is appended to the message.
            e.printStackTrace();
            throw new BuildException(
                    "タスクを処理中に例外が発生しました。処理を中断します。" + e.toString());
        } catch (Error e) {
            // Errors are caught too, so even then the build fails through a BuildException rather
            // than the raw Error.
            e.printStackTrace();
            throw new BuildException(
                    "タスクを処理中にエラーが発生しました。処理を中断します。" + e.toString());
        }
    }
}
