/*
 * Holds the single shared mixer, voice-change and volume setting and persists it in private
 * SharedPreferences. Callers get the object from getInstance, change it with setStatus, write it
 * with save and read it back with load. Each of these paths clamps an out-of-range value to a
 * default. isRead reports whether the last persistence step was a load (true) or a save (false).
 */
package voice.entity;

import android.content.Context;
import android.content.SharedPreferences;

import voice.global.AppLog;

/**
 * 混音、音量及伴唱音量信息的类
 */
public final class MixerStatus {

    /**
     * The range is 0 to 3, and the default of 1 matches the default that load uses when nothing is
     * stored.
     */
    private int mixer = 1;//混音状态

    private int voiceChange = 0; // 混音，范围-5000~5000

    private int volumeNumber = 10; // 声音大小，0----10

    /**
     * load sets this to true and save sets it back to false; setStatus does not touch it.
     */
    private boolean isRead = false; // 是否已经从文件读过

    /**
     * Created eagerly when the class loads, so getInstance normally returns this object.
     */
    private static MixerStatus instance = new MixerStatus();

    private static final String TAG = "mixer_status";

    // 单例模式
    private MixerStatus() {
        super();
    }
    
    /**
     * 返回唯一instance
     * 
     * @return
     */
    public static MixerStatus getInstance() {
        if (null == instance) {
            instance = new MixerStatus();
        }
        return instance;
    }
    
    public void setStatus(int mix, int vChange, int volume) {
        if (null == instance) {
            instance = new MixerStatus();
        }

        // Each value falls back on its own: setStatus(4, 6000, -1) gives mixer 0, voiceChange 0
        // and volumeNumber 10.
        if ((mix < 0) || (mix > 3)) {
            mix = 0;
        }
        mixer = mix; //混音状态

        if ((vChange > 5000) || (vChange < -5000)) {
            vChange = 0;
        }
        voiceChange = vChange; // 变声参数

        if ((volume > 10) || (volume < 0)) {
            volume = 10;
        }
        volumeNumber = volume; // 音量

        AppLog.debug(TAG, "setInstance --- " + this.toString());
    }

    /**
     * 写入混音，音量与伴唱信息
     * 
     * @param context
     */
    public void save(Context context) {

        if (null == instance) {
            instance = new MixerStatus();
        }

        // The preference file is named by TAG, and the keys written here must match the keys read
        // in load.
        SharedPreferences pfs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pfs.edit();
        editor.putInt("mixer", mixer);
        editor.putInt("voice_change", voiceChange);
        editor.putInt("volume_number", volumeNumber);
        // commit writes synchronously before isRead is cleared.
        editor.commit();
        AppLog.debug(TAG, "writeInstance --- " + this.toString());

        isRead = false;
    }

    /**
     * 从读入混音，音量及伴唱信息
     * 
     * @param context
     */
    public void load(Context context) {
        if (null == instance) {
            instance = new MixerStatus();
        }

        int mix, vol, volNum;
        SharedPreferences pfs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Unlike setStatus, a missing or out-of-range mixer value becomes 1 here.
        mix = pfs.getInt("mixer", 1);
        if ((mix > 3) || (mix < 0)) {
            mix = 1;
        }
        this.mixer = mix;

        vol = pfs.getInt("voice_change", 0);
        if ((vol > 5000) || (vol < -5000)) {
            vol = 0;
        }
        this.voiceChange = vol;

        volNum = pfs.getInt("volume_number", 10);
        if ((volNum > 10) || (volNum < 0)) {
            volNum = 10;
        }
        this.volumeNumber = volNum;
        AppLog.debug(TAG, "readInstance --- " + this.toString());

        isRead = true; //从文件读过了
    }

    public int getMixer() {
        return mixer;
    }

    public int getVoiceChange() {
        return voiceChange;
    }

    public int getVolumeNumber() {
        return volumeNumber;
    }

    public boolean isRead() {
        return isRead;
    }

    @Override
    public String toString() {
        StringBuffer strBf = new StringBuffer();
        strBf.append("MixerStatus [");
        strBf.append("mixer=" + mixer);
        strBf.append(", voiceChange=" + voiceChange);
        strBf.append(", volumeNumber=" + volumeNumber);
        strBf.append(", isRead=" + isRead);
        strBf.append("]");
        return strBf.toString();
    }

}
