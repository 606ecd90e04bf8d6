/*
 * Shows one message in red bold text above an OK button, in its own small frame. DataFinder keeps
 * a single instance, calls setText for each new message and handles the OK button itself; this
 * class only disposes the frame when its window is closed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class Error extends Frame implements WindowListener
{
    static final boolean verbose = true;
    Label er = new Label("");
    Font f = new Font(Font.DIALOG, Font.BOLD, 16);
    Button close = new Button("OK");
    Panel closeP = new Panel();
    Panel main = new Panel(new BorderLayout());
    Panel labelP = new Panel(new FlowLayout(FlowLayout.CENTER));
    Panel labelPP = new Panel(new FlowLayout(FlowLayout.CENTER));

    
    public Error()
    {
        System.out.println("Error instance created");
        
        er.setFont(f);
        er.setForeground(Color.RED);
        labelP.add(er);
        labelPP.add(labelP);
            
        closeP.add(close);
        main.add(labelPP,BorderLayout.CENTER);
        main.add(closeP,BorderLayout.SOUTH);
        
        add(main);
        addWindowListener(this);
        setSize(450, 120);
        setLocation(75,75);
    }
    
    /**
     * Makes the frame visible, then swaps in a fresh label built from msg in place of whatever
     * labelP held, and validates so the new text is laid out.
     */
    public void setText(String msg)
    {
        er.setText("");
        this.validate();
        setVisible(true);
        er = new Label(msg);
        er.setFont(f);
        er.setForeground(Color.RED);
        labelP.removeAll();
        labelP.add(er);
        this.validate();
    }
    
    //listeners
    public void windowClosing(WindowEvent e)
    {
        // Only disposes this frame; the main window's state is not touched here.
        this.dispose();
    }
    public void windowOpened(WindowEvent e){}
    public void windowIconified(WindowEvent e){};
    public void windowClosed(WindowEvent e){};
    public void windowDeiconified(WindowEvent e){};
    public void windowActivated(WindowEvent e){};
    public void windowDeactivated(WindowEvent e){};
    
}
