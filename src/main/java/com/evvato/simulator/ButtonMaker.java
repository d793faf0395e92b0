/*
 * Puts one labelled button into a grid-bag pane at column input, row output. Clicking it routes
 * that input to that output through IPSwitcherSimulator.setCrosspoint, and setFeedback paints it
 * yellow when selected or pale blue otherwise.
 */
package com.evvato.simulator;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ButtonMaker implements ActionListener{
    JButton jb;
    int input;
    int output;
    Color off = new Color(225,235,245);
    Color on = new Color(255,255,0);

    public ButtonMaker( int input, int output, String name,
        Container pane){
        GridBagConstraints c=new GridBagConstraints();
        this.input = input;
        this.output = output;
        c.gridx = input;
        c.gridy = output;
        c.fill = GridBagConstraints.BOTH;
        jb = new JButton(name);
        pane.add(jb, c);
        jb.addActionListener(this);
	}

    public void setFeedback(boolean state){
        if(state ){
            jb.setBackground(on);
        }else{
            jb.setBackground(off);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e){
        // setCrosspoint broadcasts the new input to clients and refreshes every button's feedback,
        // including this one.
        IPSwitcherSimulator.setCrosspoint(input, output);
	}
}
