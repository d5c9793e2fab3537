package zalveren.sina.voice;

public final class R
{
}
