package com.evvato.simulator;

import com.evvato.mytools.NXHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * One thread per client socket, reading line commands until the client ends the stream or sends
 * QUIT.
 */
public class IPSwitcherComm extends Thread {
    private Socket socket = null;
PrintWriter out;
BufferedReader in;
String inputLine;
String outputLine;


    public IPSwitcherComm(Socket socket) {
        super("IPSwitcherComm");
        this.socket = socket;
        // main adds this connection to the list only after construction, so this count leaves it
        // out until main refreshes it.
        IPSwitcherSimulator.connectionCounter.setConnectionNumber(IPSwitcherSimulator.connections.size());
System.out.println("connection created");
    }

public void sendToClient(String msg){
 // Does nothing before run has opened the writer, so a broadcast to a new client can be dropped.
 if( out != null && msg != null)out.println(msg);
}
 
    @Override
    public void run() {

        try{
            // Autoflush makes each println reach the client at once.
            out =
                new PrintWriter(socket.getOutputStream(), true);
            in =
	    new BufferedReader(
            new InputStreamReader(
                socket.getInputStream()));

        
            // return current input.
            out.println(IPSwitcherSimulator.getCrosspointString());
            
            while (( inputLine = in.readLine()) != null){
                System.out.println("Got this:"+inputLine);
  
                // Keywords match as case-insensitive substrings anywhere in the line, and QUIT is
                // tested first, so any line containing it ends the session.
                if( inputLine.toUpperCase().indexOf("QUIT") >= 0)break;
    
 // command for selecting the input
                    else if( inputLine.toUpperCase().indexOf("INPUT") >= 0 ){
                // check to see if this is a query of the current input
  
                          if( inputLine.indexOf("?") == -1 ){
                               // Reads from the line as received, not uppercased; the output is
                               // always 1.
                               IPSwitcherSimulator.setCrosspoint( NXHelper.ATOI( inputLine ),1);
                           }else{
                               // return current input.
                               outputLine =IPSwitcherSimulator.getCrosspointString();
                               out.println(outputLine);  
                          }

                        // this is the command for setting and getting input gain    
                   }else if( inputLine.toUpperCase().indexOf("GAIN") >= 0 ){
                       StringBuffer rx = new StringBuffer( inputLine.toUpperCase() );
                       // The keyword is stripped first so the number read next is the input
                       // number, e.g. GAIN3=70 becomes 3=70.
                       NXHelper.REMOVE_STRING(rx, "GAIN");
                       
                       int inputNumber = NXHelper.ATOI(rx.toString());
                       // Out-of-range input numbers get no reply.
                       if( inputNumber > 0 && inputNumber <=  IPSwitcherSimulator.getInputCount() ){
                           // set the gain of an input...
                           if( rx.indexOf("=") >= 0  ){
                               NXHelper.REMOVE_STRING(rx,"=");
                               // The set echoes back through the fader's change event as a GAIN
                               // line to every client.
                               IPSwitcherSimulator.setGain( inputNumber, NXHelper.ATOI(rx) );
                               // query the gain of an input...
                           }else if(rx.indexOf("?") >= 0){
                               sendToClient( IPSwitcherSimulator.getGainString(inputNumber));
                            }
                        } // end identification of legal input

                        // this part is for changing and getting output volume.
                    }else if(inputLine.toUpperCase().indexOf("VOLUME") >= 0){
                        StringBuffer rx = new StringBuffer( inputLine.toUpperCase() );
                        NXHelper.REMOVE_STRING(rx, "VOLUME");
                        int outputNumber = NXHelper.ATOI(rx.toString());
                        // Output numbers are checked against the input count.
                        if( outputNumber > 0 && outputNumber <=  IPSwitcherSimulator.getInputCount() ){
                            // set the volume of an output...
                            if( rx.indexOf("=") >= 0  ){
                                NXHelper.REMOVE_STRING(rx, "=");
                                IPSwitcherSimulator.setVolume( outputNumber, NXHelper.ATOI(rx) );
                                // query the volume of an output...
                            }else if(rx.indexOf("?") >= 0){
                                sendToClient( IPSwitcherSimulator.getVolumeString(outputNumber));
                            }
                        } // end identification of legal output
                    }
 
            } // end input line null
            // Reached when the stream ends or QUIT is read; an IOException cleans up in the catch.
            out.close();
            in.close();
            socket.close();
            IPSwitcherSimulator.removeSwitchListener(this);
        }catch(IOException iox){
                iox.printStackTrace(); 
                try{ socket.close(); }catch(IOException closing){}
                IPSwitcherSimulator.removeSwitchListener(this);
        }
    }
}
