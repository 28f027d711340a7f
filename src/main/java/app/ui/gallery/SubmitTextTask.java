package app.ui.gallery;

import brarimex.lipsync.wombo.hpface.jpFACE_CreateActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stores only the text; the activity argument is dropped.
 */
public class SubmitTextTask implements Callable<Integer> {
    public final String text;

    public SubmitTextTask(jpFACE_CreateActivity activity, String text) {
        this.text = text;
    }

    /**
     * Runs the command line, e.g. the template's extraction "7z x 'a.zip' '-o/dir' -aoa", with
     * Debian's 7z (p7zip-full); a quoted argument keeps its spaces. Gives 7z's exit code.
     */
    @Override
    public Integer call() throws Exception {
        ArrayList<String> args = new ArrayList<>();
        Matcher arg = Pattern.compile("'([^']*)'|(\\S+)").matcher(text);
        while (arg.find()) {
            args.add(arg.group(1) != null ? arg.group(1) : arg.group(2));
        }
        return new ProcessBuilder(args).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    }
}
