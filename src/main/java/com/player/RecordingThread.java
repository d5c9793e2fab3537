/*
 * Runs the capture loop for one AudioRecorder session, appending each buffer's bytes to
 * session.outputPath until the thread is interrupted or session.stopped is set. While
 * session.paused is true it sleeps 10 ms per pass instead of reading. A 44100 Hz buffer is first
 * cut to half length. The buffer is then judged by the loaded score module, which posts message 6
 * and sometimes message 7 to session.handler, or else by a local level estimate. Every judged
 * buffer increments energyCount, and quiet ones also increment energySum.
 */
package com.player;

import java.io.File;
import java.io.FileOutputStream;

final class RecordingThread extends Thread
{
	final AudioRecorder session;
	
	public Object lock = new Object(); 
	
	RecordingThread(AudioRecorder session)
	{
		this.session = session;
	}
	
	@Override
	public final void run()
    {        
        FileOutputStream os = null;
        try
        {
        	session.audioRecord.startRecording();
        	
            final File file = new File(session.outputPath);
            os = new FileOutputStream(file);
            
            int read = 0;
            
            byte[] s = new byte[session.bufferSize];
            byte[] hb = null;
            
            while( !Thread.interrupted() && !session.stopped )
            {
            	if( !session.paused )
            	{
	            	read = session.audioRecord.read(s, 0, session.bufferSize);
	            	// Искусственное понижение частоты дискретизации
	            	if (session.sampleRate == 44100)
	            	{
	            		// Keeps every other two-byte sample in place. With read 8, bytes 0-1 and
	            		// 4-5 become bytes 0-3, and read becomes 4.
	            		for (int i = 0; i < read / 2; i += 2 )
	                    {
	                        s[i] = s[i * 2];
	                        s[i + 1] = s[i * 2 + 1];
	                    }
	            		read /= 2;
	            	}
	            	            	
	            	// Если задан уровень записи по энергитическому уровню голоса
	            	if (session.loader != null)
	            	{
	            		if( session.loader.loaded )
	            		{
	            			final int sc = session.loader.scoreModule.sendVoiceSection(s, read);
	            			int se = session.loader.scoreModule.getLastSoundPower();
	            			
	            			// A buffer with no positive pitch counts as quiet.
	            			if ( session.loader.scoreModule.getLastPitch() <= 0 )
	            				session.energySum++;
	            				
	            			session.energyCount++;
	            			
	            			// 6 - сообщение об уровне энергии
	            			session.handler.sendMessage(session.handler.obtainMessage(6, se, 0, 0));
	            			
	            			// The header is fetched and parsed only when the count returned by
	            			// sendVoiceSection differs from the stored one. The 20-byte buffer
	            			// matches RecordHeader.HEADER_SIZE.
	            			if (session.sampleCount != sc)
	            			{
	            				session.sampleCount = sc;
	            				
	            				hb = new byte[20];
	            				session.loader.scoreModule.getLastSentenceResult(hb);
	            				RecordHeader rh = new RecordHeader();
	            				rh.parse(hb);
	            				
	            				// 7 - сообщение с новым заголовком
	            				session.handler.sendMessage(session.handler.obtainMessage(7, 0, 0, rh));
	            			}
	            		}
	            		else
	            		{ 
		            		// Without a loaded module, quietness comes from the mean absolute
		            		// sample value of the buffer.
		            		short[] b;
		            		if (read > 0)
		            		{
		            			b = AudioRecorder.bytesToShorts(s, read);
		            			int t = 0;
		            			for (int i = 0; i < read / 2; i++)
		            				t += Math.abs( b[i] );
		            				
		            			// 4*t/read is twice the mean absolute sample. With mean 500 the
		            			// angle is 1000*3.14/65534 ≈ 0.048, and 20 × sin ≈ 0.96 truncates
		            			// to 0, so the buffer counts as quiet.
		            			double energyLevel = 20 * Math.sin( Math.abs(4 * t / read) * 3.14 / 32767.0 / 2.0 );
									
		            			if( (int)energyLevel <= 0 )
		            				session.energySum++;
		            			
		            			session.energyCount++;
		            		}
	            		}
	            	} 
	            	else
	            	{
	            		short[] b;
	            		if (read > 0)
	            		{
	            			b = AudioRecorder.bytesToShorts(s, read);
	            			int t = 0;
	            			for (int i = 0; i < read / 2; i++)
	            				t += Math.abs( b[i] );
	            			double energyLevel = 20 * Math.sin( Math.abs(4 * t / read) * 3.14 / 32767.0 / 2.0 );
	            			
	            			if( (int)energyLevel <= 0 )
	            				session.energySum++;
	            			
	            			session.energyCount++;
	            		}
	            	} 
	            	os.write(s, 0, read);
            	}
            	else
            		sleep(10);
            }
            os.flush();
            os.close();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            // Closes the stream when an exception skipped the close inside the try block.
            if( os != null )
                try { os.close(); } catch( Exception e ) {}
        }
    }
}
