/*
 * Single-method callback that receives a b_2 value together with an a_2 value.
 */
package listener;

import com.codbking.widget.bean.a_2;
import com.codbking.widget.bean.b_2;

public interface DateSelectListener {

    void onDateSelected(b_2 selectedDate, a_2 pickerSelection);
}
