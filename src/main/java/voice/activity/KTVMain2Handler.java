package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.net.ApiHelper;

import voice.entity.Song;
import voice.entity.TopicInfo;
import voice.global.AppLog;

import java.util.ArrayList;
import java.util.List;

final class KTVMain2Handler extends Handler
{
    final KTVMain2 main;

    KTVMain2Handler(KTVMain2 main)
    {
        this.main = main;
    }
    
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        try
        {
            switch (msg.what)
            {
            // Each list code casts obj to its own type; a wrong type lands in the catch.
            case 20010:
                main.showSearchSongs((ArrayList<Song>) msg.obj);
                break;
            case 20083:
                main.showSearchResults((ArrayList<Song>) msg.obj);
                break;
            // 20062 and 20063 come from the prefetch task; 20063 also cancels the timers.
            case 20062:
                main.searchAdapter.notifyDataSetChanged();
                break;
            case 20063:
                main.searchAdapter.notifyDataSetChanged();
                main.cancelTimers();
                break;
            case 20061:
                main.reloadSearchResults();
                break;
            case 55500:
                main.clearSearchResults();
                break;
            case 20081:
                main.menuItems = (List<TopicInfo>) msg.obj;
                main.menuAdapter.notifyDataSetChanged();
                break;
            case 20082:
            {
                List<String> keywords = (List<String>) msg.obj;
                // A null or empty keyword list keeps the previous keywords, but the banner is
                // rebuilt either way.
                if (keywords != null && keywords.size() > 0)
                    main.hotKeywords = keywords;
                main.initBanner(main.hotKeywords);
            }
                break;
            default:
            {
                String mainName = ApiHelper.getMessageName(main, msg.what);
                AppLog.error(main.logTag, "mainHandler default -- " + mainName);
                // Unhandled codes log their name and hide the loading layout.
                main.loadingLayout.setVisibility(View.GONE);
                break;
            }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
