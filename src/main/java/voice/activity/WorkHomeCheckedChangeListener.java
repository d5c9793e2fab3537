package voice.activity;

import android.widget.CompoundButton;

/**
 * Loads a list when one of the three tab buttons becomes checked.
 */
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
    // Only the newly checked button acts; its partner being unchecked does nothing. switchingTab
    // suppresses loads during a tab switch.
    if (paramBoolean && !this.workHome.switchingTab)
    {
      switch (paramCompoundButton.getId())
      {
      case 2131427772:
        this.workHome.loadHotList();
        break;
      case 2131427773:
        WorkHome.loadSecondList(this.workHome);
        break;
      case 2131427774:
        WorkHome.loadThirdList(this.workHome);
        break;
      default:
        break;
      }
    }
  }
}
