/*
 * Gathers the third step of a stepper form (employment status, employer, monthly income band,
 * occupation, income source and cheque number) into a StepperViewModel shared with the host
 * activity. onCreateView binds the input fields, onViewCreated wires the dropdowns, focus
 * listeners and the student checkbox to push values into the view model, and onStart starts
 * collectors that write the view model's flows back into the fields. Data therefore moves both
 * ways: user input goes to the view model, and its current values are shown again each time the
 * fragment starts. The lateinit fields must be bound in onCreateView before onViewCreated or
 * onStart use them.
 */
package tz.co.tcbbank.agencybanking.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.utils.CancelOnStopScope
import tz.co.tcbbank.agencybanking.viewmodel.StepperViewModel

class Step3Fragment : Fragment()
{
    companion object
    {
        // The selection listener compares the chosen item with the literal "Unemployed", so
        // renaming that entry changes which branch runs.
        val empList = arrayOf("Self-Employed", "Employed", "Unemployed")
        // These labels are stored verbatim through setMonthlyIncome when chosen.
        val incomeList = arrayOf("0 - 1,000,000", "1,000,000 - 10,000,000", "10,000,000 - 50,000,000",
                "Above 50,000,000")
    }

    /**
     * Created with this fragment; every onStart launches its six collectors on it.
     */
    private val scope = CancelOnStopScope(this)
    /**
     * Scoped to the activity, so step fragments of the same activity that obtain StepperViewModel
     * this way share one instance. The lazy delegate defers requireActivity to first use, after
     * the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(StepperViewModel::class.java)
    }

    /**
     * Bound in onCreateView; reading any of these fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var employmentStatus: AutoCompleteTextView
    lateinit var employerName: TextInputEditText
    lateinit var monthlyIncome: AutoCompleteTextView
    lateinit var occupationIn: TextInputEditText
    lateinit var incomeSource: TextInputEditText
    lateinit var chequeNumberIn: TextInputEditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_step_3, container, false)

        employmentStatus = view.findViewById(R.id.employment_status)
        employerName = view.findViewById(R.id.employer_name)
        monthlyIncome = view.findViewById(R.id.monthly_income)
        occupationIn = view.findViewById(R.id.occupation)
        incomeSource = view.findViewById(R.id.income_source)
        chequeNumberIn = view.findViewById(R.id.cheque_number)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A click listener runs after the box has toggled, so isChecked inside onStudentClicked
        // already holds the new state.
        view.findViewById<CheckBox>(R.id.is_student).setOnClickListener{ onStudentClicked(it) }

        val empAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, empList)
        employmentStatus.setAdapter(empAdapter)
        employmentStatus.setOnItemClickListener { _, _, position, _ ->
            val emp = empAdapter.getItem(position) as String

            viewModel.setEmploymentStatus(emp)

            // Same hiding and placeholder values as checking the student box. Another status shows
            // the fields again and takes their text instead of the placeholders.
            if (emp == "Unemployed") {
                view.findViewById<TextInputLayout>(R.id.employer_name_layout).visibility = View.GONE
                view.findViewById<TextInputLayout>(R.id.occupation_layout).visibility = View.GONE


                viewModel.setEmployerName("NA")
                viewModel.setEmploymentStatus("Unemployed")
                viewModel.setOccupation("Student")
            } else {
                view.findViewById<TextInputLayout>(R.id.employer_name_layout).visibility = View.VISIBLE
                view.findViewById<TextInputLayout>(R.id.occupation_layout).visibility = View.VISIBLE

                // An empty field stores an empty string here, whereas the focus listeners below
                // skip blank text.
                viewModel.setEmployerName(employerName.text.toString())
                viewModel.setOccupation(occupationIn.text.toString())
            }
        }

        val incomeAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, incomeList)
        monthlyIncome.setAdapter(incomeAdapter)
        monthlyIncome.setOnItemClickListener { _, _, position, _ ->
            viewModel.setMonthlyIncome(incomeAdapter.getItem(position) as String)
        }
        // The value is saved only when focus leaves the field with non-blank text, so clearing the
        // field keeps the previous value in the view model.
        occupationIn.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val occupation = occupationIn.text.toString()
                if (occupation.isNotBlank())
                    viewModel.setOccupation(occupation)
            }
        }
        // Same rule as occupation: saved on focus loss, and blank text is ignored.
        incomeSource.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val source = incomeSource.text.toString()
                if (source.isNotBlank())
                    viewModel.setIncomeSource(source)
            }
        }
        // Same rule: saved on focus loss, and blank text is ignored.
        chequeNumberIn.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val chequeNo = chequeNumberIn.text.toString()
                if (chequeNo.isNotBlank())
                    viewModel.setChequeNumber(chequeNo)
            }
        }
    }

    /**
     * On check, sets product ID "80", hides the employer, employment status and occupation
     * layouts, and stores the same placeholder values the dropdown's "Unemployed" branch stores.
     * On uncheck, sets "76" and shows the layouts again, but leaves the stored employer, status
     * and occupation unchanged until the dropdown or the fields set them.
     */
    fun onStudentClicked(view: View) {
        if (view is CheckBox)
        {
            val checked: Boolean = view.isChecked

            // Only is_student is handled; any other checkbox id falls through and does nothing.
            when (view.id)
            {
                R.id.is_student -> {
                    if (checked)
                    {
                        viewModel.setProductId("80")

                        requireView().findViewById<TextInputLayout>(R.id.employer_name_layout).visibility = View.GONE
                        requireView().findViewById<TextInputLayout>(R.id.employment_status_layout).visibility = View.GONE
                        requireView().findViewById<TextInputLayout>(R.id.occupation_layout).visibility = View.GONE

                        viewModel.setEmployerName("NA")
                        viewModel.setEmploymentStatus("Unemployed")
                        viewModel.setOccupation("Student")
                    }
                    else
                    {
                        viewModel.setProductId("76")

                        requireView().findViewById<TextInputLayout>(R.id.employer_name_layout).visibility = View.VISIBLE
                        requireView().findViewById<TextInputLayout>(R.id.employment_status_layout).visibility = View.VISIBLE
                        requireView().findViewById<TextInputLayout>(R.id.occupation_layout).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Each flow is collected in its own coroutine
        scope.launch {
            // Each emission replaces the field's text, so text typed but not yet saved through
            // focus loss is overwritten when the flow emits.
            viewModel.employmentStatus.collect { employmentStatus.setText(it) }
        }
        scope.launch {
            viewModel.employer.collect { employerName.setText(it) }
        }
        scope.launch {
            viewModel.occupation.collect { occupationIn.setText(it) }
        }
        scope.launch {
            viewModel.incomeSource.collect { incomeSource.setText(it) }
        }
        scope.launch {
            viewModel.monthlyIncome.collect { monthlyIncome.setText(it) }
        }
        scope.launch {
            viewModel.chequeNumber.collect { chequeNumberIn.setText(it) }
        }

    }
}
