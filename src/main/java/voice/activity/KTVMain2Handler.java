/*
 * Applies results to the main KTV screen on the UI thread: search results, banners and their
 * cached images, category menu items and hot search keywords. Two codes from the prefetch task
 * redraw the result list, and the second also cancels the timers. One code starts the banner timer
 * and another clears the search results. Exceptions are printed, not logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.net.ApiHelper;

import voice.entity.KtvContentType;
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
            case 20010:
                // msg.obj must be an ArrayList; another type throws a ClassCastException, which
                // the catch below prints.
                KTVMain2.showSearchResults(main, (ArrayList) msg.obj);
                break;
            case 20083:
                KTVMain2.showBanners(main, (List) msg.obj);
                break;
            case 20062:
                main.adapter.notifyDataSetChanged();
                break;
            case 20063:
                main.adapter.notifyDataSetChanged();
                main.cancelTimers();
                break;
            case 20061:
                KTVMain2.startBannerTimer(main);
                break;
            // FileUtil.loadImages reports cached banner pictures.
            case 5010:
                KTVMain2.refreshBanner(main);
                break;
            // Clearing and notifying in one step keeps the adapter's rows in step with
            // searchResults, which the click listeners index by position.
            case 55500:
                main.searchResults.clear();
                main.adapter.notifyDataSetChanged();
                break;
            // The menu list reference is replaced and the category adapter redraws from the new
            // list.
            case 20081:
                main.menuItems = (List<KtvContentType>) msg.obj;
                main.categoryAdapter.notifyDataSetChanged();
                break;
            case 20082:
            {
                List<String> keywords = (List<String>) msg.obj;
                // A null or empty keyword list keeps the previous keywords, but the list is
                // rebuilt either way.
                if (keywords != null && keywords.size() > 0)
                    main.hotKeywords = keywords;
                KTVMain2.initSearchHotKeywords(main, main.hotKeywords);
            }
                break;
            default:
            {
                String mainName = ApiHelper.getMessageName(main, msg.what);
                AppLog.error(main.logTag, "mainHandler default -- " + mainName);
                // Unhandled codes log their name and hide the searching layout.
                main.emptyTipLayout.setVisibility(View.GONE);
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
