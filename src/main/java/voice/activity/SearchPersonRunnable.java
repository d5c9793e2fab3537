/*
 * Runnable that shows the keyboard for the person search activity when run.
 */
package voice.activity;

final class SearchPersonRunnable implements Runnable
{
	final SearchPerson owner;

	SearchPersonRunnable(SearchPerson owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.showKeyboard();
	}
}
