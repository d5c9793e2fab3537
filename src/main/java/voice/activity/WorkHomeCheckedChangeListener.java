/*
 * Tab listener for WorkHome that starts loading the list of the newly checked tab.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.widget.CompoundButton;

final class WorkHomeCheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final WorkHome workHome;

  WorkHomeCheckedChangeListener(WorkHome paramWorkHome)
{
	  this.workHome = paramWorkHome;
}

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Uncheck events are skipped, so only the newly checked tab triggers a load. Nothing loads
    // while switchingTab is set, and unknown ids fall to default and load nothing.
    if (paramBoolean && !this.workHome.switchingTab)
    {
      switch (paramCompoundButton.getId())
      {
      case R.id.tab_hot:
        this.workHome.loadHotList();
        break;
      case R.id.tab_intro:
        WorkHome.loadSecondList(this.workHome);
        break;
      case R.id.tab_relative:
        WorkHome.loadThirdList(this.workHome);
        break;
      default:
        break;
      }
    }
  }
}
