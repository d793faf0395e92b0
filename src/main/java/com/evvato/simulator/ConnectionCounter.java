/*
 * Shows the client count as the text of a button added to the pane, and makes the window visible
 * on construction; clicking the button only prints a line to standard output.
 */
package com.evvato.simulator;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class ConnectionCounter implements ActionListener{
  JButton jb;


  public ConnectionCounter( Container pane, JFrame window){
    jb = new JButton("Active Connections:0");
    pane.add(jb);
    window.setVisible(true);
    jb.addActionListener(this);
	}

  public void setConnectionNumber(int num){
    jb.setText( "Active Connections:" + num );
  }

  @Override
  public void actionPerformed(ActionEvent e){
System.out.println( "Ow! Quit it!");
	}
}
