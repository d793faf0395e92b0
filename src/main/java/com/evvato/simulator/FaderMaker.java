/*
 * Wraps a vertical 0–100 slider placed in a grid-bag pane and ties it to one input/output pair of
 * the simulator. Whenever the slider's value changes, whether dragged by a user or set through
 * setVolume, the new value is cached in volume and passed to
 * IPSwitcherSimulator.reportVolumeLevel, which broadcasts it to clients.
 */
package com.evvato.simulator;

import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FaderMaker implements ChangeListener{
  JSlider js;
  int input; 
  int output;
  // Starts where the slider starts, since setting 50 fires no change event to cache it.
  int volume = 50;

  public FaderMaker( int input, int output, Container pane){
        this.input = input;
        this.output = output;
        js = new JSlider( JSlider.VERTICAL, 0, 100, 50);
        js.setMajorTickSpacing(10);
        js.setMinorTickSpacing(1);
        js.setPaintLabels(true);
        js.setPaintLabels(true);
        GridBagConstraints c=new GridBagConstraints();
        c.gridx = input;
        c.gridy = output;
        c.fill = GridBagConstraints.BOTH;
        pane.add(js, c);
        js.addChangeListener(this);
	}

/**
 * Same as the other constructor, but the grid cell comes from x and y, so the slider can sit apart
 * from the input/output pair it reports.
 */
public FaderMaker( int input, int output, Container pane, int x, int y){
        this.input = input;
        this.output = output;
        js = new JSlider( JSlider.VERTICAL, 0, 100, 50);
        js.setMajorTickSpacing(10);
        js.setMinorTickSpacing(1);
        js.setPaintLabels(true);
        js.setPaintLabels(true);
        GridBagConstraints c=new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.fill = GridBagConstraints.BOTH;
        pane.add(js, c);
        js.addChangeListener(this);
	}

public void setVolume(int volume){
      // Values outside 0–100 are dropped rather than clamped, e.g. 120 leaves the slider and
      // cached volume unchanged.
      if(volume >= 0 && volume <= 100){
         js.setValue(volume);
      }

}

   
@Override
public void stateChanged(ChangeEvent ce){
	JSlider js = (JSlider)ce.getSource();
        volume = js.getValue();
        IPSwitcherSimulator.reportVolumeLevel(input, output,   volume);
	}

}
