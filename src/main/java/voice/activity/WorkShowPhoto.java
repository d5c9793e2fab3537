/*
 * Full-screen viewer for a work's photos that lets the user set the cover or delete photos and
 * reports edits back to the caller. onCreate reads the photo list, starting index and workId from
 * the intent extras, wires the switcher and buttons, and loads the current photo. Each load goes
 * through PhotoLoadTask into the PorterDuffView built by makeView. The static callbacks
 * onPhotoLoaded, onSetCoverResult and onPhotoStateResult take results from outside the class and
 * update loading, photos, coverIndex and edited. finishWithResult is used on back and when the
 * last photo is deleted, and it sets a result only if something was edited.
 */
package voice.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.almefen.net.PhotoLoadTask;
import com.almefen.net.task.GetPhotoResultTask;
import com.almefen.net.task.GetPhotoStateTask;

import java.util.ArrayList;

import voice.entity.UserAccounts;
import voice.entity.UserPhoto;
import voice.global.AppLog;
import voice.session.UserSessionManager;
import voice.util.FileUtil;
import voice.util.ToastUtil;
import voice.view.PorterDuffView;

public class WorkShowPhoto
    extends BaseActivity
    implements ViewSwitcher.ViewFactory
{

    /**
     * coverIndex starts at 0, so the first photo counts as the cover until a result changes it.
     * selectedIndex starts at -1 and is copied into coverIndex only by a successful
     * onSetCoverResult. The handler is made here so that every loadPhoto call can pass it to its
     * task.
     */
    public WorkShowPhoto()
    {
        index = 0;
        coverIndex = 0;
        selectedIndex = -1;
        handler = new WorkShowPhotoMessageHandler(this);
    }

    /**
     * Loads photos[index] into photoView. A previous load still running is cancelled first, so its
     * result is not delivered on top of the new photo.
     */
    final void loadPhoto()
    {
        if(loadPhotoTask != null && loadPhotoTask.getStatus() == android.os.AsyncTask.Status.RUNNING)
            loadPhotoTask.cancel(true);
        loadPhotoTask = new PhotoLoadTask(photoView, photoDir, handler);
        loadPhotoTask.execute(new String[] {
            photos.get(index).url
        });
        // Puts the view into loading mode at zero progress and invalidates it, so the change is
        // drawn right away.
        photoView.setLoading(true);
        photoView.setPorterDuffMode(true);
        photoView.setProgress(0.0F);
        photoView.invalidate();
        // onPhotoLoaded clears this flag again.
        loading = true;
    }

    static void onPhotoLoaded(WorkShowPhoto workshowphoto)
    {
        workshowphoto.loading = false;
    }

    // Shows the outcome of setting the cover photo; result 1 means success.
    static void onSetCoverResult(WorkShowPhoto workshowphoto, int i)
    {
        // On success the photo at selectedIndex becomes the cover and edited is set, so
        // finishWithResult will report the change.
        int messageId;
        if(i == 1)
        {
            workshowphoto.coverIndex = workshowphoto.selectedIndex;
            workshowphoto.edited = true;
            messageId = 0x7f0900cd;
        } else
        {
            messageId = 0x7f0900ce;
        }
        ToastUtil.showToast(workshowphoto, messageId);
        // Both outcomes hide the progress overlay and redraw the cover label or button for the
        // photo now shown.
        workshowphoto.progressLayout.setVisibility(View.GONE);
        workshowphoto.refreshCoverState();
    }

    /**
     * Shows the cover label when the visible photo is the cover, and otherwise an enabled
     * set-cover button. With coverIndex -1 no index matches, so the button shows on every photo.
     */
    final void refreshCoverState()
    {
        if(coverIndex == index)
        {
            coverLabel.setVisibility(View.VISIBLE);
            setCoverButton.setVisibility(View.GONE);
        } else
        {
            coverLabel.setVisibility(View.GONE);
            setCoverButton.setVisibility(View.VISIBLE);
            setCoverButton.setEnabled(true);
        }
    }

    // Shows the outcome of deleting a photo; result 1 means success.
    static void onPhotoStateResult(WorkShowPhoto workshowphoto, int i)
    {
        // messageId starts as the success text and is switched to the failure text only when the
        // result is not 1.
        int messageId = 0x7f09007c;
        if(1 == i)
        {
            workshowphoto.edited = true;
            // Deleting the only remaining photo needs no list update. The method toasts and closes
            // with the edited result right away.
            if(workshowphoto.photos.size() <= 1)
            {
                ToastUtil.showToast(workshowphoto, 0x7f09007c);
                workshowphoto.finishWithResult();
                return;
            }
            // The position is read before removal so that coverIndex can follow the list. For
            // example, with coverIndex 3, deleting index 1 moves the cover to 2, and deleting
            // index 5 leaves it at 3.
            int removedIndex = workshowphoto.photos.indexOf(workshowphoto.photoToDelete);
            workshowphoto.photos.remove(workshowphoto.photoToDelete);
            // -1 means the cover itself was deleted, so no remaining photo is marked as the cover.
            if(removedIndex == workshowphoto.coverIndex)
                workshowphoto.coverIndex = -1;
            else if(removedIndex >= 0 && removedIndex < workshowphoto.coverIndex)
                workshowphoto.coverIndex--;
            if(workshowphoto.photos == null || workshowphoto.photos.isEmpty())
                workshowphoto.finishWithResult();
            // If the deleted photo was last in the list, the viewer wraps to the first one. For
            // example, index 4 of 5 becomes 0 once 4 photos remain.
            if(workshowphoto.index >= workshowphoto.photos.size())
                workshowphoto.index = 0;
            // The counter is 1-based, so index 0 with 3 photos left reads 1/3.
            workshowphoto.pageCounter.setText((new StringBuilder(String.valueOf(workshowphoto.index + 1))).append("/").append(workshowphoto.photos.size()).toString());
            workshowphoto.refreshCoverState();
            // Reloads the photo now at index, which after the removal is a different photo from
            // the one just deleted.
            workshowphoto.loadPhoto();
        } else
        {
            messageId = 0x7f09007d;
        }
        // Both outcomes toast, hide the progress overlay and re-enable the delete control.
        ToastUtil.showToast(workshowphoto, messageId);
        workshowphoto.progressLayout.setVisibility(View.GONE);
        workshowphoto.deleteImage.setEnabled(true);
    }

    /**
     * Closes the viewer. Only when edited is set does it attach a "result" extra of "edited"
     * through setResult; otherwise it finishes without setting a result.
     */
    final void finishWithResult()
    {
        if(edited)
        {
            Intent intent = new Intent();
            intent.putExtra("result", "edited");
            setResult(-1, intent);
        }
        finish();
    }

    /**
     * ImageSwitcher factory. setFactory calls it once for each of the switcher's two children, so
     * photoView ends up holding the last one created, which loadPhoto then draws into. Each child
     * starts with the placeholder drawable's bitmap and fills its parent.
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
        // Reads the photo list, the starting position and the workId from the launching intent. If
        // no extras are present, index keeps 0 and workId keeps its default of 0.
        bundle = getIntent().getExtras();
        if(bundle != null)
        {
            photos = (ArrayList)bundle.getSerializable("photos");
            index = bundle.getInt("index", 0);
            workId = bundle.getLong("workId", 0L);
        }
        currentUser = UserSessionManager.getInstance().getAccounts();
        try
        {
            // A failure to resolve the photo directory is only logged, which leaves photoDir null
            // when it is handed to PhotoLoadTask.
            photoDir = FileUtil.getDirPath(this, "/photo/");
        }
        catch(Exception exception)
        {
            AppLog.logException(exception);
        }
        pageCounter = (TextView)findViewById(0x7f0b01b9);
        actionButton = (Button)findViewById(0x7f0b01b7);
        imageSwitcher = (ImageSwitcher)findViewById(0x7f0b010a);
        setCoverButton = (Button)findViewById(0x7f0b0107);
        deleteImage = (ImageView)findViewById(0x7f0b0109);
        coverLabel = (TextView)findViewById(0x7f0b0108);
        progressLayout = (RelativeLayout)findViewById(0x7f0b0023);
        actionButton.setVisibility(View.VISIBLE);
        // The counter is 1-based: starting at index 2 of 7 photos shows 3/7.
        pageCounter.setText((new StringBuilder(String.valueOf(index + 1))).append("/").append(photos.size()).toString());
        coverLabel.setText(0x7f0900cf);
        // setFactory must come before loadPhoto, because it creates the views and assigns
        // photoView, which loadPhoto uses.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, 0x10a0000));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, 0x10a0001));
        imageSwitcher.setImageResource(0x7f02002b);
        // The cover state and the first load come after the view lookups and factory setup,
        // because both use those views.
        refreshCoverState();
        loadPhoto();
        actionButton.setOnClickListener(new ShowPhotoActionListener(this));
        setCoverButton.setOnClickListener(new SetCoverClickListener(this));
        deleteImage.setOnClickListener(new DeletePhotoClickListener(this));
        imageSwitcher.setOnTouchListener(new PhotoSwipeTouchListener(this));
    }

    /**
     * Key code 4 is consumed and routed through finishWithResult, so the edited result is still
     * set. Other keys get the default handling.
     */
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        boolean handled;
        if(i == 4)
        {
            finishWithResult();
            handled = true;
        } else
        {
            handled = super.onKeyDown(i, keyevent);
        }
        return handled;
    }

    private String photoDir;
    private TextView coverLabel;
    TextView pageCounter;
    Button setCoverButton;
    ImageView deleteImage;
    UserPhoto currentPhoto;
    private UserAccounts currentUser;
    private PhotoLoadTask loadPhotoTask;
    ArrayList<UserPhoto> photos;
    int index;
    private Button actionButton;
    RelativeLayout progressLayout;
    private PorterDuffView photoView;
    private ImageSwitcher imageSwitcher;
    long workId;
    /**
     * Position of the cover photo within photos, adjusted when photos before it are deleted.
     */
    int coverIndex;
    /**
     * True from loadPhoto until onPhotoLoaded clears it.
     */
    boolean loading;
    /**
     * Index of the chosen photo, copied into coverIndex on a successful cover result.
     */
    int selectedIndex;
    GetPhotoStateTask pendingTask;
    /**
     * The photo removed from photos when a delete result of 1 arrives.
     */
    UserPhoto photoToDelete;
    GetPhotoResultTask deleteTask;
    /**
     * Set by a successful cover change or deletion; finishWithResult sets a result only when it is
     * true.
     */
    boolean edited;
    Handler handler;
}
