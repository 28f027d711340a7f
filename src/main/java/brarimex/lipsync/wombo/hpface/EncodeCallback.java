package brarimex.lipsync.wombo.hpface;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import java.util.ArrayList;

public class EncodeCallback implements ExecuteCallback {
    public final jpFACE_CreateActivity activity;
    public final ArrayList commands;
    public final int index;
    public final String outputFile;

    @Override
    public void apply(long j, int rC) {
        this.activity.encoding = false;
        Config.printLastCommandOutput(4);
        jpFACE_CreateActivity.pendingCallbacks.add(new EncodeResultTask(this, rC));
    }

    public EncodeCallback(jpFACE_CreateActivity jpface_createactivity, int i, ArrayList arrayList, String str) {
        this.activity = jpface_createactivity;
        this.index = i;
        this.commands = arrayList;
        this.outputFile = str;
    }
}
