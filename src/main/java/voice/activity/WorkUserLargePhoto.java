/*
 * Read-only full-screen viewer for a list of user photos. onCreate takes the photos from the
 * intent and shows a 1-based counter. It hides the cover controls of the layout shared with
 * WorkShowPhoto, then loads the first photo. Each load goes through PhotoLoadTask into the
 * PorterDuffView that makeView builds for the ImageSwitcher. loadPhoto sets the loading flag and
 * onPhotoLoaded clears it.
 */
package voice.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.almefen.net.PhotoLoadTask;

import java.util.ArrayList;

import voice.entity.UserAccounts;
import voice.entity.UserPhoto;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.view.PorterDuffView;

public class WorkUserLargePhoto
    extends BaseActivity
    implements ViewSwitcher.ViewFactory
{

    /**
     * index and count start at 0, and onCreate sets count from the photo list size. The handler is
     * made here so that every loadPhoto call can pass it to its task.
     */
    public WorkUserLargePhoto()
    {
        index = 0;
        count = 0;
        handler = new WorkUserLargePhotoMessageHandler(this);
    }

    /**
     * Cancels a load still running before starting one for photos[index]. It then shows the view
     * in loading mode at zero progress and marks loading as true.
     */
    final void loadPhoto()
    {
        if(loadPhotoTask != null && loadPhotoTask.getStatus() == android.os.AsyncTask.Status.RUNNING)
            loadPhotoTask.cancel(true);
        loadPhotoTask = new PhotoLoadTask(photoView, photoDir, handler);
        loadPhotoTask.execute(new String[] {
            photos.get(index).url
        });
        photoView.setLoading(true);
        photoView.setPorterDuffMode(true);
        photoView.setProgress(0.0F);
        photoView.invalidate();
        loading = true;
    }

    static void onPhotoLoaded(WorkUserLargePhoto workuserlargephoto)
    {
        workuserlargephoto.loading = false;
    }

    /**
     * setFactory calls this once for each of the switcher's two children. photoView keeps the last
     * one created, which is the view loadPhoto draws into.
     */
    public View makeView()
    {
        photoView = new PorterDuffView(this);
        photoView.setBitmap(((BitmapDrawable)getResources().getDrawable(0x7f02002b)).getBitmap());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        return photoView;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(0x7f030033);
        bundle = getIntent().getExtras();
        if(bundle != null)
        {
            photos = (ArrayList)bundle.getSerializable("photos");
            // count is taken once from the list when extras are present; nothing in this class
            // updates it later.
            count = photos.size();
        }
        currentUser = UserSessionManager.getInstance().getAccounts();
        try
        {
            photoDir = FileUtil.getDirPath(this, "/photo/");
        }
        catch(Exception exception)
        {
            AppLog.logException(exception);
        }
        pageCounter = (TextView)findViewById(0x7f0b01b9);
        // The counter always starts on the first photo because index is still 0 here, for example
        // "1 / 4" for four photos.
        pageCounter.setText((new StringBuilder(String.valueOf(index + 1))).append(" / ").append(count).toString());
        backButton = (Button)findViewById(0x7f0b01b7);
        backButton.setVisibility(View.VISIBLE);
        imageSwitcher = (ImageSwitcher)findViewById(0x7f0b010a);
        // The factory must be set before loadPhoto, because it is what creates photoView.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, 0x10a0000));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, 0x10a0001));
        imageSwitcher.setImageResource(0x7f02002b);
        ((RelativeLayout)findViewById(0x7f0b0106)).setVisibility(View.GONE);
        ((TextView)findViewById(0x7f0b0108)).setVisibility(View.GONE);
        // The two views hidden just above come from the layout this screen shares with
        // WorkShowPhoto, where 0x7f0b0108 is the cover label. The first load starts only after all
        // view setup is done.
        loadPhoto();
        backButton.setOnClickListener(new FinishClickListener(this));
        imageSwitcher.setOnTouchListener(new PhotoTouchListener(this));
    }

    private PhotoLoadTask loadPhotoTask;
    ArrayList<UserPhoto> photos;
    TextView pageCounter;
    private PorterDuffView photoView;
    private ImageSwitcher imageSwitcher;
    private String photoDir;
    private UserAccounts currentUser;
    private Button backButton;
    /**
     * True from loadPhoto until onPhotoLoaded clears it.
     */
    boolean loading;
    /**
     * Position in photos of the photo being shown.
     */
    int index;
    /**
     * Size of photos as read in onCreate, used for the counter.
     */
    int count;
    Handler handler;
}
