/*
 * Runs a simulated 8-input switcher: main builds a Swing window of input buttons, per-input gain
 * faders and one output volume fader, then accepts TCP clients on port 201, starting one
 * IPSwitcherComm thread for each. All state is static and shared between the Swing thread and the
 * client threads: the selected input, the connection list and the faders' cached volumes. Changes
 * from either side go out as text lines such as INPUT=3, GAIN2=40 or VOLUME1=75 to every connected
 * client.
 */
package com.evvato.simulator;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Vector;

import javax.swing.JFrame;

public class IPSwitcherSimulator{
   

    public static void main(String[] args) throws IOException {
   
        aWindow.setBounds(50, 120, 560, 450);
        aWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
        content = aWindow.getContentPane();
        content.setLayout(new GridBagLayout());
    
        // a fake "blank" button
        inputButtons.add(new ButtonMaker( 0,1, "blank", content));
        // Placeholder so inputFader indexes line up with input numbers 1–8, matching inputButtons
        // where index 0 is the blank button.
        inputFader.add( null);

        
        for(int i=1;i<=getInputCount();i++){
            inputButtons.add( new ButtonMaker( i, 1, Integer.toString(i), content));
            inputFader.add(new FaderMaker( i, 0, content));
        }
    
        // Reports as input 0, output 1, so reportVolumeLevel treats its changes as output volume;
        // grid cell 9,1 puts it right of input 8.
        outputVolume = new FaderMaker( 0,1,content, 9,1);
    
        connectionCounter = new ConnectionCounter(content, aWindow);
        aWindow.setVisible(true);
    
        // Lights button 1 at startup; with no connections yet, nothing is broadcast.
        setCrosspoint(input,1);
    
    
       ServerSocket serverSocket = null;
        try {
            serverSocket = new ServerSocket(201);
        } catch (IOException e) {
            System.err.println("Could not listen on port: 201.");
            System.exit(-1);
        }
        // now listen for a connection
        while( listening ){
             System.out.println( "accepting connection");
            // accept blocks until a client connects, so a cleared listening flag is only seen
            // after the next accept returns.
            isc = new IPSwitcherComm(serverSocket.accept());
            connections.add(isc);
            isc.start();
            connectionCounter.setConnectionNumber(connections.size());
        }
       serverSocket.close();
    }

    static boolean listening = true;
    static int input = 1;
    static Vector<IPSwitcherComm> connections = new Vector<IPSwitcherComm>();
    static IPSwitcherComm isc;
    static JFrame aWindow = new JFrame("Cheapy 8x1 Switcher with input gain and output volume");
    static FlowLayout flow;
    static Container content;
    static Vector<ButtonMaker> inputButtons = new Vector<ButtonMaker>();
    static Vector<FaderMaker> inputFader = new Vector<FaderMaker>();
    static FaderMaker outputVolume;
    static ConnectionCounter connectionCounter;
    
 
    public static int getInput(){
        return input;
    }
    
    public static int getInputCount(){
        return 8;
    }
 
    /**
     * Input 0 with a non-zero output means the output fader; output 0 with input 1–8 means that
     * input's gain fader; anything else, including 0,0, yields 0.
     */
    public static int getVolume(int input, int output){
        if( input == 0 && output == 0){
            return 0;
        }else if( input == 0 ){
                   return outputVolume.volume;
        }else if( output == 0 && input > 0 && input <= getInputCount() ){
                   return inputFader.elementAt(input).volume;
        }else return 0;
    }
    
    public static void reportVolumeLevel(int input, int output, int volume){
        if( input == 0 && output == 0){
            return;
        }else if( input == 0 ){
                 // Looping over an array snapshot lets client threads add or remove connections
                 // during the broadcast without disturbing the loop.
                 for(IPSwitcherComm c : connections.toArray(new IPSwitcherComm[0])){
                     c.sendToClient( "VOLUME"+output+"="+volume);
                 }
        }else if( output == 0 ){
                // For example input 3 at output 0 with value 40 goes out as GAIN3=40.
                for(IPSwitcherComm c : connections.toArray(new IPSwitcherComm[0])){
                    c.sendToClient( "GAIN"+input+"="+volume);
                }
        }
    }

    /**
     * The value is stored and broadcast as given; the loop then lights only the button at index
     * input, so 0 lights the blank button and any value above 8 leaves every button off.
     */
    public static int setCrosspoint(int input, int output){
        IPSwitcherSimulator.input = input;
        for(IPSwitcherComm c : connections.toArray(new IPSwitcherComm[0])){
           c.sendToClient( getCrosspointString());
        }

       for(int i=0; i<inputButtons.size();i++){
           inputButtons.elementAt(i).setFeedback( i == input);
       }
        return input;
    }
 
 
 
     public static void setGain(int in, int vol){
        if( in > 0 && in <= getInputCount() ){
            inputFader.elementAt(in).setVolume(vol);
        }
    }
    
    public static void setVolume(int out, int vol){
          outputVolume.setVolume(vol);
    }
    
    public static String getCrosspointString(){
	return "INPUT="+getInput();
    }
    
    public static String getGainString(int input){
        if( input > 0 && input <= getInputCount() ){
            return "GAIN"+input+"="+inputFader.elementAt(input).volume;
        }else return "";
    }
    
    public static String getVolumeString(int output){
        if( output > 0 && output <= getInputCount() ){
            return "VOLUME1="+outputVolume.volume;
        }else return "";
    }
    
    /**
     * Called by a client thread when its session ends, keeping the on-screen count in step with
     * the list.
     */
    public static void removeSwitchListener(IPSwitcherComm isc){
        connections.remove(isc);
        connectionCounter.setConnectionNumber(connections.size());
    }

    public void stopRunning(){
        listening = false;
    }
}
