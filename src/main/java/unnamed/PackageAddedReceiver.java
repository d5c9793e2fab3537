/*
 * Reacts to package-installed broadcasts on behalf of a service. It tells the service's package
 * watcher, queues an install event, marks the install in the log database and reports it. In mode
 * 2 the service also holds a list of awaited packages: each installed one is removed, and
 * installing the last one destroys the manager instead.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.service.UnionService;

public class PackageAddedReceiver extends BroadcastReceiver
{
  final UnionService service;

  public PackageAddedReceiver(UnionService service)
  {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction()))
    {
      // For a package: data URI the scheme-specific part is the bare package name.
      String packageName = intent.getData().getSchemeSpecificPart();
      UnionService.getPackageWatcher(this.service).onPackageAdded(packageName);
      // Events are queued as the package name followed by "&install", for example
      // "com.a.b&install".
      UnionService.getEventQueue(this.service).add(packageName + "&install");
      LogDatabase.updateLogByPackage(UnionService.getContext(this.service), packageName, 1, "install");
      StatsReporter.reportAdClickEvent(UnionService.getContext(this.service), this.service, packageName);
      // once the last awaited package is installed the union manager is shut down
      if ((UnionService.getMode(this.service) == 2) && (UnionService.getTargetPackages(this.service) != null))
      {
        int size = UnionService.getTargetPackages(this.service).size();
        for (int i = 0; i < size; i++)
        {
          if (packageName.equals(UnionService.getTargetPackages(this.service).get(i)))
          {
            // When the match is the only entry left, the list is not emptied; the manager is
            // destroyed instead.
            if (size == 1)
              UnionManager.getInstance(UnionService.getContext(this.service)).onDestroy();
            else
              UnionService.getTargetPackages(this.service).remove(i);
            // The loop stops after the first match, so the shifted indices and the old size are
            // never used after a removal.
            break;
          }
        }
      }
    }
  }
}
