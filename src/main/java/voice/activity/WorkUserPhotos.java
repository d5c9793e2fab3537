/*
 * Grid screen that lists the current user's photos and lets one be chosen for a work, optionally
 * as its cover. onCreate reads isSetCover and workId, builds the grid over imagePaths and starts
 * GetPhotoListTask. updatePhotos takes the list reply, refills photos and imagePaths, and starts
 * ImageBatchCacheTask to cache the images. selectPhoto sends a SetPhotoCoverTask for a grid
 * position, and showPhotoIndex turns its result into a toast and, on success, a finish with a
 * result. pickLargePhoto opens WorkUserLargePhoto on the whole list, and stopLoading clears the
 * loading flag.
 */
package voice.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.net.ImageBatchCacheTask;
import com.almefen.net.ImageUrlUtil;
import com.almefen.net.task.GetPhotoListTask;
import com.almefen.net.task.SetPhotoCoverTask;

import java.util.ArrayList;

import voice.adapter.UserPhotoAdapter;
import voice.entity.UserPhoto;
import voice.global.AppLog;
import voice.global.AppStatus;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.util.ToastUtil;

public class WorkUserPhotos
    extends BaseActivity
{

    /**
     * imagePaths is created here because onCreate hands this same list to UserPhotoAdapter, and
     * updatePhotos refills it in place.
     */
    public WorkUserPhotos()
    {
        loading = false;
        imagePaths = new ArrayList();
        setCover = false;
        handler = new WorkUserPhotosHandler(this);
    }

    static void stopLoading(WorkUserPhotos workuserphotos)
    {
        workuserphotos.loading = false;
    }

    // Shows the outcome of choosing a photo; result 1 means success and closes the screen.
    static void showPhotoIndex(WorkUserPhotos workuserphotos, int i)
    {
        if(i == 1)
        {
            ToastUtil.showToast(workuserphotos, 0x7f0900ca);
            // On success the caller gets a "result" extra of "success" before the screen closes.
            // Failure only toasts and keeps the screen open.
            Intent intent = new Intent();
            intent.putExtra("result", "success");
            workuserphotos.setResult(-1, intent);
            workuserphotos.finish();
        } else
        {
            ToastUtil.showToast(workuserphotos, 0x7f0900cb);
        }
    }

    // Fills the grid with the loaded photos and starts caching their images.
    static void updatePhotos(WorkUserPhotos workuserphotos, ArrayList arraylist)
    {
        AppLog.verbose(workuserphotos.logTag, String.valueOf(arraylist));
        AppLog.verbose(workuserphotos.logTag, "size-->>" + (arraylist == null ? 0 : arraylist.size()));
        // A null or empty reply keeps the previous photos; only a non-empty list replaces them.
        if(arraylist != null && !arraylist.isEmpty())
        {
            workuserphotos.photos.clear();
            workuserphotos.photos.addAll(arraylist);
        }
        // imagePaths is rebuilt from photos each time so that it stays index-aligned with photos
        // and the grid. Each URL goes through ImageUrlUtil.getSizedUrl with size 0.
        workuserphotos.imagePaths.clear();
        if(!workuserphotos.photos.isEmpty())
        {
            for(UserPhoto photo : workuserphotos.photos)
                workuserphotos.imagePaths.add(ImageUrlUtil.getSizedUrl(photo.url, 0));
            // The adapter is given the refilled list and told to redraw the grid.
            workuserphotos.adapter.setUserPhotos(workuserphotos.imagePaths);
            workuserphotos.adapter.notifyDataSetChanged();
            AppLog.verbose(workuserphotos.logTag, "images:::" + AppLog.joinStrings(workuserphotos.imagePaths));
            workuserphotos.photoDir = FileUtil.getDirPath(workuserphotos, "/photo/");
            // loading is set and the progress overlay is shown while the images are cached;
            // stopLoading clears the flag.
            workuserphotos.loading = true;
            workuserphotos.progressLayout.setVisibility(View.VISIBLE);
            // A cache task still running is cancelled before a new one starts for the current path
            // list.
            if(workuserphotos.uploadTask != null && workuserphotos.uploadTask.getStatus() == AsyncTask.Status.RUNNING)
                workuserphotos.uploadTask.cancel(true);
            workuserphotos.uploadTask = new ImageBatchCacheTask(workuserphotos.handler, workuserphotos.imagePaths, workuserphotos.photoDir);
            workuserphotos.uploadTask.execute(new Void[0]);
            workuserphotos.addButton.setVisibility(View.VISIBLE);
            return;
        }
        // With no photos at all, the empty message is shown and the add button is hidden.
        workuserphotos.emptyText.setText(workuserphotos.getString(0x7f090052));
        workuserphotos.emptyText.setVisibility(View.VISIBLE);
        workuserphotos.addButton.setVisibility(View.GONE);
    }

    /**
     * Sends the choice of photos[i] for workId. It requires i >= 0, a non-empty list, a positive
     * workId and a non-null photo with a positive photoId; otherwise it only logs an error.
     */
    static void selectPhoto(WorkUserPhotos workuserphotos, int i)
    {
        if(i >= 0 && !workuserphotos.photos.isEmpty() && workuserphotos.workId > 0L && workuserphotos.photos.get(i) != null && workuserphotos.photos.get(i).photoId > 0L)
        {
            // setCover from the intent becomes flag 1 in the request, and 0 otherwise.
            int coverFlag = workuserphotos.setCover ? 1 : 0;
            // An earlier selection request still running is cancelled before the new one is sent.
            if(workuserphotos.selectTask != null && workuserphotos.selectTask.getStatus() == AsyncTask.Status.RUNNING)
                workuserphotos.selectTask.cancel(true);
            workuserphotos.selectTask = new SetPhotoCoverTask(workuserphotos.handler, UserSessionManager.getUserIdString(), String.valueOf(workuserphotos.photos.get(i).photoId), workuserphotos.workId, coverFlag);
            workuserphotos.selectTask.execute(new Void[0]);
        } else
        {
            AppLog.error(workuserphotos.logTag, "selectImage error.");
        }
    }

    /**
     * Opens the read-only viewer on the full photos list. That viewer starts at its first photo,
     * which matches the position 0 in the log line.
     */
    static void pickLargePhoto(WorkUserPhotos workuserphotos)
    {
        AppLog.debug(workuserphotos.logTag, "showLargePhotos position:0");
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", workuserphotos.photos);
        Intent intent = new Intent();
        intent.setClass(workuserphotos, WorkUserLargePhoto.class);
        intent.putExtras(bundle);
        workuserphotos.startActivity(intent);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(0x7f030034);
        AppStatus.addActivity(this);
        // Reads isSetCover and workId. Without extras, setCover stays false and workId stays 0,
        // and a workId of 0 makes selectPhoto refuse every photo.
        bundle = getIntent().getExtras();
        if(bundle != null)
        {
            setCover = bundle.getBoolean("isSetCover", false);
            workId = bundle.getLong("workId", 0L);
        }
        ((TextView)findViewById(0x7f0b01b9)).setText(getText(0x7f0900c9));
        Button button = (Button)findViewById(0x7f0b01b7);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new WorkUserPhotosCloseListener(this));
        addButton = (Button)findViewById(0x7f0b01b8);
        addButton.setText(getText(0x7f0900c8));
        addButton.setOnClickListener(new WorkUserPhotosLargeButtonListener(this));
        photoGrid = (GridView)findViewById(0x7f0b0102);
        progressLayout = (RelativeLayout)findViewById(0x7f0b0023);
        emptyText = (TextView)findViewById(0x7f0b0024);
        // The adapter wraps imagePaths, which is still empty here and is filled later by
        // updatePhotos.
        adapter = new UserPhotoAdapter(this, imagePaths);
        photoGrid.setAdapter(adapter);
        photoGrid.setOnItemClickListener(new WorkUserPhotosItemClickListener(this));
        // loading and the progress overlay are switched on before the list request is sent.
        loading = true;
        progressLayout.setVisibility(View.VISIBLE);
        if(initTask != null && initTask.getStatus() == android.os.AsyncTask.Status.RUNNING)
            initTask.cancel(true);
        // photos must exist before the list request replies, because updatePhotos clears and
        // refills it.
        if(photos == null)
            photos = new ArrayList();
        // The logged-in user's id string is passed for both user-id arguments of the list request.
        initTask = new GetPhotoListTask(handler, UserSessionManager.getUserIdString(), UserSessionManager.getUserIdString());
        initTask.execute(new Void[0]);
    }

    private GridView photoGrid;
    RelativeLayout progressLayout;
    TextView emptyText;
    Button addButton;
    private GetPhotoListTask initTask;
    UserPhotoAdapter adapter;
    /**
     * The current ImageBatchCacheTask for imagePaths, replaced on each updatePhotos.
     */
    ImageBatchCacheTask uploadTask;
    SetPhotoCoverTask selectTask;
    /**
     * Photo entities, index-aligned with imagePaths and the grid positions.
     */
    ArrayList<UserPhoto> photos;
    String photoDir;
    /**
     * Must be positive for selectPhoto to send a request.
     */
    long workId;
    boolean loading;
    ArrayList<String> imagePaths;
    /**
     * Taken from isSetCover; selectPhoto sends it as flag 1 or 0.
     */
    boolean setCover;
    Handler handler;
}
